/*
 * Turns raw accelerometer readings into shake callbacks. Each event's three axes are divided by
 * standard gravity and combined into one magnitude in g. A magnitude above the threshold calls the
 * listener, unless the last call was under 500 ms ago. The only state is the time of the last
 * call, which starts at 0, so the first strong reading fires.
 */
package com.dorvonex.project_mycloset;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer listener that calls OnShakeListener.onShake once per shake: when the g-force
 * rises above SHAKE_THRESHOLD_GRAVITY, at most once every SHAKE_SLOP_TIME_MS.
 */
public class ShakeDetector implements SensorEventListener {
	private static final float SHAKE_THRESHOLD_GRAVITY = 2.7F;
	private static final int SHAKE_SLOP_TIME_MS = 500;

	public interface OnShakeListener {
		void onShake();
	}

	private OnShakeListener mListener;
	private long mShakeTimestamp;

	public ShakeDetector(OnShakeListener listener) {
		mListener = listener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
		float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
		float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
		// 靜止時約為1g
		double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
		if (gForce > SHAKE_THRESHOLD_GRAVITY) {
			long now = System.currentTimeMillis();
			// 同一次搖動的連續讀數不重複觸發
			if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
				return;
			}
			mShakeTimestamp = now;
			mListener.onShake();
		}
	}
}
