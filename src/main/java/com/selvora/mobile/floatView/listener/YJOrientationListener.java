/*
 * Watches the accelerometer and uses each reading only as a trigger to re-read the display
 * rotation, calling the registered callback when it differs from the last value seen. Callers
 * register and unregister sensor delivery around the period they need updates.
 */
package com.selvora.mobile.floatView.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

public class YJOrientationListener implements SensorEventListener {


    public interface OnOrientationListener {
        void onOrientationChanged(int rotation);
    }

    private Context mContext;

    private SensorManager mSensorManager;

    private OnOrientationListener mOrientationListener;

    /**
     * Last reported rotation; it starts at 0, so a first event at rotation 0 reports nothing.
     */
    private int mRotation;

    public YJOrientationListener(Context ctx) {
        mContext = ctx;
        //传感器管理器
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    }

    public void registerListener() {
        if (mSensorManager != null) {
            // The rate argument 3 equals SensorManager.SENSOR_DELAY_NORMAL.
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 3);
        }

    }

    public void unregisterListener() {
        mSensorManager.unregisterListener(this);
    }

    public void setOrientationListener(OnOrientationListener orientationListener) {
        this.mOrientationListener = orientationListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Event values are never read; the sensor only paces how often rotation is polled.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int rotation = manager.getDefaultDisplay().getRotation();
            if (rotation != mRotation) {
                // Stored even without a callback, so a change seen before one is set is not
                // reported later.
                mRotation = rotation;
                if (mOrientationListener != null) {
                    mOrientationListener.onOrientationChanged(mRotation);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
