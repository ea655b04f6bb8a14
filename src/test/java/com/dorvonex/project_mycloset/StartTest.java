/*
 * Robolectric tests for the splash screen and the main menu. launch builds the splash and checks
 * that it starts nothing at once. After two seconds of looper time it must start MainActivity and
 * finish, and MainActivity is then built from that intent. The tests check that the splash's
 * is16to9Screen flag and the menu's layout root follow the screen qualifiers.
 */
package com.dorvonex.project_mycloset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 1 and 2: the splash screen and the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() {
		Phone.install();
	}

	private static Activity launch() {
		launcher splash = Robolectric.buildActivity(launcher.class).setup().get();
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Moves the looper clock two seconds on, so the splash's delayed start runs.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	private static ViewGroup content(Activity a) {
		// The first child of the content frame is the root of the layout that the activity set.
		return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void firstStartCopiesTheDatabaseAndMakesTheFolders() {
		Activity main = launch();
		assertTrue(launcher.is16to9Screen);
		assertTrue(content(main) instanceof LinearLayout);
		assertTrue(Phone.DB.length() > 0);
		for (String f : new String[] { "tmp", "up_clo", "down_clo", "dress", "accessory", "shoes", "myset" }) {
			assertTrue(f, Phone.closet(f).isDirectory());
		}
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp")
	public void anotherScreenShowsMain2() {
		Activity main = launch();
		assertFalse(launcher.is16to9Screen);
		assertTrue(content(main) instanceof ScrollView);
	}

	@Test
	public void buttonsOpenTheirScreens() {
		Activity main = launch();
		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
		Class<?>[] screens = { addmenulayout.class, ImageSwitcherAndGalleryActivity.class, weather.class,
				ShakeSensorActivity.class };
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
		// Buttons 1 to 4 open, in order, the add, closet, weather and shake screens; button 5
		// finishes the menu.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		main.findViewById(R.id.button5).performClick();
		assertTrue(main.isFinishing());
	}
}
