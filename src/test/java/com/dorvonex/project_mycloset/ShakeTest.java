/*
 * Robolectric tests for the shake page and ShakeDetector. setUp registers an accelerometer with
 * the shadow sensor manager, so the page's listener has a sensor to attach to. open builds the
 * page from the main menu and picks a category, and move sends one reading to every registered
 * listener. Readings are in m/s², so multiples of G set the g-force the detector computes.
 */
package com.dorvonex.project_mycloset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ImageView;
import android.widget.Spinner;

import java.awt.Color;
import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Job 8: shaking the phone shows a random picture of the chosen category. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {
	private static final float G = SensorManager.GRAVITY_EARTH;
	private Sensor accelerometer;
	private SensorManager sensors;

	@Before
	public void setUp() {
		Phone.install();
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
	}

	private ShakeSensorActivity open(int category) {
		ShakeSensorActivity page = Robolectric.buildActivity(ShakeSensorActivity.class,
				Phone.pressOnMainMenu(R.id.button4)).setup().get();
		((Spinner) page.findViewById(R.id.spinner1)).setSelection(category);
		// Drained so that work triggered by the selection has run before any reading is sent.
		ShadowLooper.idleMainLooper();
		return page;
	}

	private void move(float x, float y, float z) {
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { x, y, z }).build());
	}

	@Test
	public void shakeShowsOneOfTheCategorysPictures() throws Exception {
		// The two photos have different sizes, so the bitmap's size tells which one the page
		// loaded, since either may be picked at random.
		Phone.photo(new File(Phone.closet("dress"), "1.jpg"), 40, 60, Color.PINK);
		Phone.photo(new File(Phone.closet("dress"), "2.jpg"), 50, 70, Color.CYAN);
		ShakeSensorActivity page = open(2);
		ImageView picture = page.findViewById(R.id.imageView1);
		Drawable placeholder = picture.getDrawable();
		assertEquals(R.drawable.shake, shadowOf(placeholder).getCreatedFromResId());

		// (0, 1, G) is about 1.005 g, far below the 2.7 threshold, so the placeholder stays.
		move(0, 1, G);
		assertEquals(placeholder, picture.getDrawable());

		// (3G, 0, G) gives sqrt(9 + 1) ≈ 3.16 g, a shake, so one of the two dress photos replaces
		// the placeholder.
		move(3 * G, 0, G);
		Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		assertTrue(Arrays.asList("40x60", "50x70").contains(shown.getWidth() + "x" + shown.getHeight()));
	}

	@Test
	public void shakeOnAnEmptyCategoryToasts() {
		// Category 5 has no photos here, so a 3 g shake only toasts and leaves the placeholder.
		ShakeSensorActivity page = open(5);
		move(0, 3 * G, 0);
		assertEquals("別搖了,快在此項加入圖片", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.shake,
				shadowOf(((ImageView) page.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void oneShakeIsCountedOnce() {
		int[] shakes = { 0 };
		// The detector is driven directly, without the page; the callback counts into an array
		// because a lambda cannot change a local int.
		ShakeDetector detector = new ShakeDetector(() -> shakes[0]++);
		// 2.6 g is under the threshold, so it counts nothing.
		detector.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] { 2.6f * G, 0, 0 }).build());
		assertEquals(0, shakes[0]);
		// Three 2.8 g readings in quick succession fall inside one 500 ms window, so only the
		// first one fires.
		for (int i = 0; i < 3; i++) {
			detector.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] { 2.8f * G, 0, 0 }).build());
		}
		assertEquals(1, shakes[0]);
	}
}
