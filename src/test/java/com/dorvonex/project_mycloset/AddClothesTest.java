/*
 * Robolectric tests for adding a piece of clothing. setUp installs a fresh app, registers the
 * media-store provider, opens the add screen's tab host from the main menu and starts the photo
 * tab's activity, whose source dialog the tests answer with press. A camera or album result is fed
 * back through the shadow activity. Then the data tab's activity is built from its tab intent, and
 * the tests check the database row, the saved photo file and the toasts.
 */
package com.dorvonex.project_mycloset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;

import java.awt.Color;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import standin.MediaStoreProvider;

/** Jobs 3 and 4: a photo from the camera or the album, then its data saved. */
@RunWith(RobolectricTestRunner.class)
public class AddClothesTest {
	private addmenulayout tabs;
	private mycloset picker;

	@Before
	public void setUp() {
		Phone.install();
		// pic_cloth is static and holds the picked picture between the two tab activities, so it
		// is cleared to let every test start with no picture.
		mycloset.pic_cloth = null;
		// "media" is the media store's authority, so the content URIs that the app resolves for
		// camera and album files are answered by this provider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		tabs = Robolectric.buildActivity(addmenulayout.class, Phone.pressOnMainMenu(R.id.button1)).setup().get();
		picker = Robolectric.buildActivity(mycloset.class, tab("新增照片")).setup().get();
	}

	/**
	 * Finds the tab registered under the tag and returns the intent it would start, so that tab's
	 * activity can be built on its own with the same extras.
	 */
	private Intent tab(String tag) {
		ShadowTabHost host = Shadow.extract(tabs.getTabHost());
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(host.getSpecByTag(tag));
		return spec.getContentAsIntent();
	}

	/**
	 * Clicks a button of whichever dialog opened last, then drains the main looper so that work
	 * posted by the click has run before the test looks.
	 */
	private static void press(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The camera's output, a file or a media-store content URI, as a file path. */
	private String cameraOutput(Intent camera) {
		// The camera intent names its output either as a file URI or as a media-store content URI.
		// The second is resolved through the provider's query, whose only column, _data, holds the
		// path.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if ("file".equals(out.getScheme())) {
			return out.getPath();
		}
		Cursor c = picker.getContentResolver().query(out, null, null, null, null);
		c.moveToFirst();
		String path = c.getString(0);
		c.close();
		return path;
	}

	@Test
	public void cameraPhotoIsScaledThenSavedWithItsData() throws Exception {
		// In the source dialog, negative is the camera, neutral is the album and positive returns
		// to the main menu.
		press(DialogInterface.BUTTON_NEGATIVE);
		ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The app must point the camera at this temporary file. The test writes a 400 by 700 photo
		// there before the result arrives, as a camera would.
		File tmp = new File(Environment.getExternalStorageDirectory(), "DCIM/mycloset/tmp/temp.jpg");
		assertEquals(tmp.getPath(), cameraOutput(camera.intent));
		Phone.photo(tmp, 400, 700, Color.RED);
		shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);

		ImageView preview = picker.findViewById(R.id.imageView1);
		// The stored picture has the preview's height, not the 700 pixel source height. Afterwards
		// the temp file is gone and the tab host has moved to its second tab, the data form.
		assertEquals(preview.getHeight(), mycloset.pic_cloth.getHeight());
		assertFalse(tmp.exists());
		assertEquals(1, tabs.getTabHost().getCurrentTab());

		addnew_settting form = Robolectric.buildActivity(addnew_settting.class, tab("衣物資料")).setup().get();
		((EditText) form.findViewById(R.id.editText_name)).setText("球鞋");
		((EditText) form.findViewById(R.id.editText_price)).setText("1200");
		((Spinner) form.findViewById(R.id.spinner_type)).setSelection(4);
		// Kept to prove that saving opens a new dialog rather than leaving an older one on top.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		form.findViewById(R.id.button_new).performClick();

		SQLiteDatabase db = SQLiteDatabase.openDatabase(MainActivity.MYDB_PATH, null, SQLiteDatabase.OPEN_READONLY);
		Cursor row = db.rawQuery("SELECT name, color, size, price, image FROM shoes", null);
		assertEquals(1, row.getCount());
		row.moveToFirst();
		assertEquals("球鞋 紅 XS 1200", row.getString(0) + " " + row.getString(1) + " " + row.getString(2) + " "
				+ row.getString(3));
		// The image column holds the photo's base name; the file is stored in the shoes folder
		// under that name plus .jpg.
		assertTrue(new File(Phone.closet("shoes"), row.getString(4) + ".jpg").length() > 0);
		row.close();
		db.close();
		assertEquals("資料已儲存", ShadowToast.getTextOfLatestToast());
		assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void albumPickIsFoundThroughTheMediaStore() throws Exception {
		press(DialogInterface.BUTTON_NEUTRAL);
		ShadowActivity.IntentForResult album = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		File picked = Phone.photo(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/a.jpg"), 200,
				300, Color.BLUE);
		// Files the photo with the provider and gets back its content URI, as an album app would
		// hand it over.
		Uri uri = MediaStore.scanFile(picker.getContentResolver(), picked);
		shadowOf(picker).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(uri));

		// The album photo keeps its own height of 300, and the form tab is selected.
		assertEquals(300, mycloset.pic_cloth.getHeight());
		assertEquals(1, tabs.getTabHost().getCurrentTab());

		// A picked file that is gone by now keeps the picture picked before.
		File gone = new File(picked.getParent(), "gone.jpg");
		// The file was never written, yet scanning still gives it a URI, so the app receives a
		// path that does not exist.
		uri = MediaStore.scanFile(picker.getContentResolver(), gone);
		shadowOf(picker).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(300, mycloset.pic_cloth.getHeight());
	}

	@Test
	public void cancelledCameraLeavesNoPicture() {
		press(DialogInterface.BUTTON_NEGATIVE);
		ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
		shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertNull(mycloset.pic_cloth);
	}

	@Test
	public void saveWithoutAPhotoKeepsNoRowAndToasts() {
		// With pic_cloth still null, saving must fail: the toast reports it, and the up_clo table
		// and its folder stay empty.
		addnew_settting form = Robolectric.buildActivity(addnew_settting.class, tab("衣物資料")).setup().get();
		form.findViewById(R.id.button_new).performClick();
		assertEquals("資料儲存失敗", ShadowToast.getTextOfLatestToast());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(MainActivity.MYDB_PATH, null, SQLiteDatabase.OPEN_READONLY);
		Cursor rows = db.rawQuery("SELECT * FROM up_clo", null);
		assertEquals(0, rows.getCount());
		rows.close();
		db.close();
		assertEquals(0, Phone.closet("up_clo").list().length);
	}

	@Test
	public void formDateAndCancel() {
		addnew_settting form = Robolectric.buildActivity(addnew_settting.class, tab("衣物資料")).setup().get();
		form.findViewById(R.id.button_date).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 0 is January, and the field shows 2020-1-5 without zero
		// padding.
		date.updateDate(2020, 0, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("2020-1-5", ((EditText) form.findViewById(R.id.editText_date)).getText().toString());

		// The latest dialog is dismissed first, so a dialog that is showing afterwards must come
		// from the cancel button.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		form.findViewById(R.id.button_cancel).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void backToMainMenuClosesTheTabs() {
		// Positive goes back to the main menu, which finishes the tab host holding the photo tab.
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(tabs.isFinishing());
	}
}
