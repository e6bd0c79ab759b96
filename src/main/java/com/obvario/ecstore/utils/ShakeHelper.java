/*
 * Watches the accelerometer and calls a registered handler once when the total acceleration passes
 * a threshold. start registers the listener and re-arms it, and stop unregisters it. A flag shared
 * by start and onSensorChanged blocks repeat calls until start runs again.
 */
package com.obvario.ecstore.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeHelper implements SensorEventListener {

    public interface ShakeHandler {
        void onShake();
    }

    private ShakeHandler mShakeHandler;
    private SensorManager mSensorManager;
    /**
     * Latch set by the first shake; it stays true until the next start().
     */
    private boolean mShake;

    public ShakeHelper(Context context) {
        mSensorManager =(SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setShakeHandler(ShakeHandler handler) {
        this.mShakeHandler = handler;
    }

    public void start() {
        mShake = false;
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Length of the acceleration vector in m/s². A still device already reads about 9.8
            // from gravity, so passing 25 needs a strong movement.
            double value = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));
            if (value> 25 && !mShake) { // 晃动大于25触发摇一摇
                mShake = true;
                // The latch is set even when no handler is registered, so a shake that comes
                // before setShakeHandler is lost until start() runs again.
                if (mShakeHandler != null) {
                    mShakeHandler.onShake();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
