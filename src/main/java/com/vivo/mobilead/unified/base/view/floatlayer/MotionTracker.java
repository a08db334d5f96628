/*
 * Builds a full-screen translucent layer with the ad material's title in the centre, and registers
 * for accelerometer events at game rate inside the constructor. A tap on the layer and the first
 * shake past the threshold both go through click, which hands the listener a ClickInfo with the
 * last touch point and its source. Each sensor event raises the running maxima of angle and speed
 * and adds to distance. Call release to unregister.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.FloatLayerConfig;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.adapter.AdAdapter;

/**
 * Renders one float layer of an ad and tracks the phone's motion while it shows: a tap on the layer, or a
 * shake past {@link #SHAKE_SPEED}, gives the download listener the click. It keeps the largest tilt angle
 * (degrees), shake speed (m/s² beyond gravity) and the shake's summed change of acceleration (distance).
 */
public class MotionTracker implements SensorEventListener {
    /**
     * Measured in m/s² away from gravity. A magnitude cannot fall 15 below 9.81, so only readings
     * above about 24.8 m/s² pass.
     */
    private static final float SHAKE_SPEED = 15f;

    private final RelativeLayout layerView;
    private final OnADWidgetClickListener listener;
    private final SensorManager sensorManager;
    private double angle;
    private double distance;
    private double speed;
    private float lastAcceleration = -1;
    private boolean shaken;
    private float touchRawX, touchRawY, touchX, touchY;

    public MotionTracker(Context context, AdModel adModel, int netType, OnADWidgetClickListener listener,
                         FloatLayerConfig config, AdAdapter adAdapter) {
        this.listener = listener;
        layerView = new RelativeLayout(context);
        layerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layerView.setBackgroundColor(0x99000000);
        TextView title = new TextView(context);
        AdMaterial material = adModel.getMaterial();
        title.setText(material != null ? material.getTitle() : "");
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layerView.addView(title, params);
        layerView.setOnTouchListener((v, event) -> {
            // Both down and up store the point, so a click carries the point where the finger
            // lifted. Returning false lets the click listener still fire.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                touchRawX = event.getRawX();
                touchRawY = event.getRawY();
                touchX = event.getX();
                touchY = event.getY();
            }
            return false;
        });
        layerView.setOnClickListener(v -> click(v, ClickSource.CLICK));
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private void click(View view, ClickSource source) {
        if (listener != null) {
            // A shake click reuses the last stored touch point, which is 0 if the layer was never
            // touched.
            listener.onClick(view, ClickInfo.create((int) touchRawX, (int) touchRawY, (int) touchX, (int) touchY, true, source).setView(view));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float acceleration = (float) Math.sqrt(x * x + y * y + z * z);
        // Angle between the device's z axis and the total acceleration. Lying flat (z about 9.81
        // of 9.81) gives 0°, and upright (z about 0) gives 90°. The min keeps acos in range, and
        // the 1e-3 floor avoids dividing by zero.
        angle = Math.max(angle, Math.toDegrees(Math.acos(Math.min(1f, Math.abs(z) / Math.max(acceleration, 1e-3f)))));
        speed = Math.max(speed, Math.abs(acceleration - SensorManager.GRAVITY_EARTH));
        // Skipped on the first event, while lastAcceleration is still -1, so only changes between
        // readings count. For example, readings of 9.8, 12.8 and 10.8 add 3 and then 2.
        if (lastAcceleration >= 0) {
            distance += Math.abs(acceleration - lastAcceleration);
        }
        lastAcceleration = acceleration;
        // shaken latches, so one tracker clicks by shake at most once. Because speed is a running
        // maximum, the threshold test would stay true on every later event.
        if (!shaken && speed > SHAKE_SPEED) {
            shaken = true;
            click(layerView, ClickSource.INTERACTION_TRIGGER);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public RelativeLayout getLayerView() {
        return layerView;
    }

    public double getAngle() {
        return angle;
    }

    public double getDistance() {
        return distance;
    }

    public double getSpeed() {
        return speed;
    }

    /** Stops tracking the motion. */
    public void release() {
        // Null when the sensor service is missing, in which case nothing was registered.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }
}
