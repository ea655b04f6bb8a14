/*
 * Robolectric tests for browsing the closet and editing a piece. setUp installs the app, opens the
 * closet from the main menu and adds two shoe rows with photos through Phone.piece. closet builds
 * the browsing activity and picks a category on its spinner. details taps the picture shown first
 * and builds the details activity from the intent that tap starts, so each details test works on
 * whichever shoe the closet shows. name reads the database directly to check what the screens
 * changed.
 */
package com.dorvonex.project_mycloset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 and 6: browsing the closet, then a piece's details. */
@RunWith(RobolectricTestRunner.class)
public class ClosetTest {
	private Intent closetIntent;
	private File boots;

	@Before
	public void setUp() throws Exception {
		Phone.install();
		// Starting the main menu copies the database into place, so it must happen before
		// Phone.piece inserts rows into it.
		closetIntent = Phone.pressOnMainMenu(R.id.button2);
		// The image keys are the photo file names without .jpg; boots is kept to check later that
		// its photo was not deleted.
		boots = Phone.piece("shoes", "1700000000001", "靴子");
		Phone.piece("shoes", "1700000000002", "涼鞋");
	}

	private ImageSwitcherAndGalleryActivity closet(int category) {
		ImageSwitcherAndGalleryActivity closet = Robolectric.buildActivity(ImageSwitcherAndGalleryActivity.class,
				closetIntent).setup().get();
		((Spinner) closet.findViewById(R.id.spinner1)).setSelection(category);
		// Drained so that work triggered by the selection has run before the caller reads the
		// gallery.
		ShadowLooper.idleMainLooper();
		return closet;
	}

	/** The details of the piece that the closet shows first, as tapping its picture opens them. */
	private DetailClothes details() {
		// Category 4 is shoes, the only category that setUp filled.
		ImageSwitcherAndGalleryActivity closet = closet(4);
		closet.findViewById(R.id.imageswitcher1).performClick();
		return Robolectric.buildActivity(DetailClothes.class, shadowOf(closet).getNextStartedActivity()).setup()
				.get();
	}

	private static String name(String image) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(MainActivity.MYDB_PATH, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT name FROM shoes WHERE image = ?", new String[] { image });
		// Returns null once the row is gone, which the delete test relies on.
		String name = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return name;
	}

	@Test
	public void categoryShowsItsPicturesAndTheTappedOneOpensItsDetails() {
		ImageSwitcherAndGalleryActivity closet = closet(4);
		Gallery gallery = closet.findViewById(R.id.gallery1);
		// Both inserted shoes are listed, and the switcher already holds a drawable for the one
		// selected.
		assertEquals(2, gallery.getAdapter().getCount());
		ImageSwitcher switcher = closet.findViewById(R.id.imageswitcher1);
		assertNotNull(((ImageView) switcher.getCurrentView()).getDrawable());

		switcher.performClick();
		Intent details = shadowOf(closet).getNextStartedActivity();
		assertEquals(DetailClothes.class.getName(), details.getComponent().getClassName());
		// The gallery's items are path strings, so the selected item is the shown file's path. The
		// extras carry that path, the table name and the file name without .jpg.
		String shown = (String) gallery.getSelectedItem();
		assertEquals(shown, details.getStringExtra("imgPath"));
		assertEquals("shoes", details.getStringExtra("type"));
		assertEquals(new File(shown).getName(), details.getStringExtra("image") + ".jpg");
		// Opening the details finishes the closet, which is why leaving the details page starts
		// the closet again.
		assertTrue(closet.isFinishing());
	}

	@Test
	public void emptyCategoryShowsThePlaceholderAndTappingToasts() {
		// Category 2 has no pictures here, so the placeholder drawable is shown with a toast, and
		// a tap then starts nothing and only toasts again.
		ImageSwitcherAndGalleryActivity closet = closet(2);
		assertEquals("沒有此項的圖片", ShadowToast.getTextOfLatestToast());
		ImageSwitcher switcher = closet.findViewById(R.id.imageswitcher1);
		assertEquals(R.drawable.closet,
				shadowOf(((ImageView) switcher.getCurrentView()).getDrawable()).getCreatedFromResId());
		switcher.performClick();
		assertNull(shadowOf(closet).getNextStartedActivity());
		assertEquals("別點了!趕快去加入圖片吧~~~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailsShowTheRowAndUpdateChangesIt() {
		DetailClothes details = details();
		EditText name = details.findViewById(R.id.editText1);
		// image_key is the row's image column, used to find the row again after the update.
		String image = details.image_key;
		assertEquals(name(image), name.getText().toString());
		// 500 is the price that Phone.piece writes for every piece.
		assertEquals("500", ((EditText) details.findViewById(R.id.editText4)).getText().toString());
		assertNotNull(((ImageView) details.findViewById(R.id.imageView1)).getDrawable());

		name.setText("短靴");
		// The first details button writes the edited fields back into the same row.
		details.findViewById(R.id.detail_button1).performClick();
		assertEquals("資料已修改", ShadowToast.getTextOfLatestToast());
		assertEquals("短靴", name(image));
	}

	@Test
	public void deleteAfterConfirmRemovesRowAndPhoto() {
		DetailClothes details = details();
		String image = details.image_key;
		// The second button only asks; nothing is removed until the confirmation's positive button
		// is pressed.
		details.findViewById(R.id.detail_button2).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertNull(name(image));
		// Deleting removes the photo file at imgPath_key as well as the row, then returns to the
		// closet and finishes.
		assertFalse(new File(details.imgPath_key).exists());
		assertEquals("資料已刪除", ShadowToast.getTextOfLatestToast());
		assertEquals(ImageSwitcherAndGalleryActivity.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		assertTrue(details.isFinishing());
	}

	@Test
	public void backOpensTheClosetAndHomeCloses() {
		DetailClothes details = details();
		// Button 3 returns to the closet, and button 4 only finishes without starting anything.
		// The boots photo still exists after both.
		details.findViewById(R.id.detail_button3).performClick();
		assertEquals(ImageSwitcherAndGalleryActivity.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		assertTrue(details.isFinishing());

		DetailClothes again = details();
		again.findViewById(R.id.detail_button4).performClick();
		assertNull(shadowOf(again).getNextStartedActivity());
		assertTrue(again.isFinishing());
		assertTrue(boots.exists());
	}
}
