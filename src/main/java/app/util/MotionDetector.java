/*
 * Turns accelerometer events into three one-shot gestures, flip, shake and touch, and reports them
 * to a MotionListener. start registers for the default accelerometer at game rate when at least
 * one gesture flag is set, and onSensorChanged hands each event to every interpreter whose flag is
 * still set. An interpreter that fires clears its own flag, so each gesture is reported once; flip
 * also clears its flag when the starting pose rules it out. stop unregisters and resets the
 * calibration state, but not the gesture flags or the angle, so the next start calibrates again
 * from the first event.
 */
package app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.motion.MotionSensor;
import app.resources.StringResources;

public class MotionDetector implements SensorEventListener, MotionSensor
{
    // 999 marks an angle that has not been set yet
    private int angle = 999;
    private boolean touchEnabled;
    private boolean flipEnabled;
    private boolean shakeEnabled;
    private boolean faceUp;
    /**
     * Created on the first shake sample after the baseline; it supplies the running average of
     * shake deltas, and shake is judged only once it reports full.
     */
    private SampleWindow shakeFilter;
    private boolean sensitive;
    private boolean flipInitialized;
    private boolean shakeInitialized;
    private boolean flipBlocked;
    private boolean touchBlocked;
    /**
     * Updated only after the sample window is full; getShakeForce returns it, so it reads 0 before
     * then.
     */
    private float shakeForce;
    private float minForce = 0;
    private float maxForce  = 0;
    private float smoothedForce = 0;
    private float touchRange = 0;
    /**
     * Zero means calibration has not started; the first touch event sets it to the end of the
     * calibration window.
     */
    private long touchStartMillis;
    private float upperBound = 0;
    private float lowerBound = 0;
    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;
    private final Context context;
    private final MotionListener listener;
    private final SensorManager sensorManager;

    private static int shakeFilterWindow = 50;
    private static int shakeFilterDepth  = 50;
    private static int touchWindowMillis = 500;
    private static float touchLimitDefault    = 0.5f;
    private static float touchLimitSensitive  = 0.9f;
    private static float touchThresholdDefault   = 0.3f;
    private static float touchThresholdSensitive = 0.5f;
    private static float shakeForceDivisor  = 3.0f;

    public MotionDetector(Context context, MotionListener listener, boolean flipEnabled, boolean shakeEnabled, boolean touchEnabled)
    {
        this.context = context;
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
        this.flipEnabled =  flipEnabled;
        this.shakeEnabled = shakeEnabled;
        this.touchEnabled   = touchEnabled;
    }

    /**
     * The normalised z component is the cosine of the angle between the device's z axis and
     * gravity, so flat face up reads 0°, upright reads 90° and face down reads 180°; for example
     * values (0, 9.81, 0) give acos(0) = 90.
     */
    private void interpretFlip(SensorEvent event)
    {
        float[] v = event.values.clone();
        float gravityNorm = (float)Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);

        v[0] = v[0] / gravityNorm;
        v[1] = v[1] / gravityNorm;
        v[2] = v[2] / gravityNorm;

        int currentAngle = (int)Math.round(Math.toDegrees(Math.acos(v[2])));

        if(!flipInitialized)
        {
            // An angle passed to setAngle before the first event wins over the measured one,
            // because the measured angle is only used while angle is still 999.
            if(angle == 999) setAngle(currentAngle);
            faceUp = (angle < 90);
            flipInitialized = true;
            // A start between 26° and 154° is neither clearly face up nor face down, so flip is
            // blocked; the next event then disables flip and shows the message.
            flipBlocked = ((angle > 25) && (angle < 155));
            return;
        }

        if(flipBlocked)
        {
            flipEnabled = false;
            if(listener != null)
            {
                String message = context.getResources().getString(StringResources.toast_motion_detection_flip_not_possible);
                listener.showMessage(message);
            }
            return;
        }

        // A flip needs the opposite extreme from the start: face down must come to below 25°, and
        // face up to above 155°. With no listener the flag stays set and nothing is reported.
        boolean flip = !faceUp && (currentAngle < 25);
        if(!flip) flip = faceUp && (currentAngle > 155);
        if(flip && (listener != null))
        {
            flipEnabled = false;
            listener.onFlipDetected();
            AppLog.logTrace("MotionInterpreter", "MotionListener: Flip detected");
        }
    }

    private void interpretShake(SensorEvent event)
    {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        if(!shakeInitialized)
        {
            shakeInitialized = true;
            lastX = x;
            lastY = y;
            lastZ = z;
            return;
        }

        if(shakeFilter == null) shakeFilter = new SampleWindow(shakeFilterWindow, shakeFilterDepth, false);

        // The delta compares the sums of the three axes between two events, so last (0, 0, 9.8)
        // and now (3, 0, 9.8) give 3.
        float deltaTotal = Math.abs((x + y +z) - lastX - lastY - lastZ);
        float average = shakeFilter.average(deltaTotal);

        lastX = x;
        lastY = y;
        lastZ = z;

        if(!shakeFilter.isFull()) return;

        // Dividing by 3 puts the threshold at an average delta of 3: an average of 3 gives 3 × 100
        // / 3 = 100, which fires, while 2.9 gives about 96.7, which does not.
        shakeForce = average * 100 / shakeForceDivisor;
        if((shakeForce < 100) || (listener == null)) return;
        shakeEnabled = false;
        AppLog.logTrace("MotionInterpreter",  String.format("MotionListener: Shake detected (force %s)", String.valueOf(average)));
        listener.onShakeDetected();
    }

    /**
     * Only the y axis is used. For the first 500 ms it learns a resting band; after that, a
     * reading that pushes the smoothed value outside the band counts as a touch.
     */
    private void interpretTouch(SensorEvent event)
    {
        long now = System.currentTimeMillis();

        float value = event.values[1];
        // The window ends 500 ms after the first touch event, so every event before that time only
        // calibrates.
        if(touchStartMillis == 0) touchStartMillis = now + touchWindowMillis;

        if(now < touchStartMillis)
        {
            // Zero marks these values as unset, so a reading of exactly 0 is taken as a fresh
            // start rather than as a minimum or maximum.
            minForce = (minForce == 0) ? value : Math.min(minForce, value);
            maxForce = (maxForce == 0) ? value : Math.max(maxForce, value);
            smoothedForce = (smoothedForce == 0) ? value : (smoothedForce * 0.9f) + (value * 0.1f);

            float range = maxForce - minForce;
            touchRange = Math.max(touchRange, range);
            // The band is at least the fixed threshold, 0.3 or 0.5 when sensitive. For example
            // smoothed 0.2, range 0.1 and not sensitive gives height 0.3 and bounds −0.1 to 0.5.
            float height = Math.max(touchRange, sensitive ? touchThresholdSensitive : touchThresholdDefault);

            upperBound = smoothedForce + height;
            lowerBound = smoothedForce - height;
        }
        else
        {
            if(!touchBlocked)
            {
                float limit = (sensitive ? touchLimitSensitive : touchLimitDefault);
                // A spread wider than 0.5 (0.9 when sensitive) during calibration means the device
                // was too unsteady. With a listener the message is shown once and later events go
                // on to the bound check; with no listener every event returns here.
                if(touchRange > limit)
                {
                    if(listener != null)
                    {
                        String message = context.getResources().getString(StringResources.toast_motion_detection_touch_not_possible);
                        listener.showMessage(message);
                        touchBlocked = true;
                    }
                    return;
                }
            }

            // After calibration the smoothing weights the new reading at half instead of a tenth,
            // so a sharp tap moves the value past the bounds quickly.
            smoothedForce = (smoothedForce * 0.5f) + (value * 0.5f);
            if((smoothedForce > upperBound) || (smoothedForce < lowerBound))
            {
                AppLog.logTrace("MotionInterpreter", "Trigger-Force: " + String.valueOf(smoothedForce) + "(" + String.valueOf(lowerBound) +  " - " + String.valueOf(upperBound + ")"));
                touchEnabled = false;
                if(listener != null) listener.onTouchDetected();
            }
        }
    }

    @Override
    public float getShakeForce() { return shakeForce; }

    @Override
    public boolean isTouchEnabled() { return touchEnabled; }

    @Override
    public boolean isFlipEnabled() { return flipEnabled; }

    @Override
    public boolean isShakeEnabled() { return shakeEnabled; }

    /**
     * Returns 999 until setAngle is called; reading the flip angle does not change it.
     */
    public int getAngle() { return angle; }

    public interface MotionListener
    {
        void onFlipDetected();
        void onShakeDetected();
        void onTouchDetected();
        void showMessage(String message);
    }

    public void stop()
    {
        // Clearing these fields makes the next start recalibrate flip, shake and touch from
        // scratch; the shake sample window itself is kept.
        if(sensorManager == null) return;
        sensorManager.unregisterListener(this);
        flipInitialized = false;
        shakeInitialized = false;
        touchStartMillis = 0;
        minForce = 0;
        maxForce = 0;
        smoothedForce = 0;
        touchRange = 0;
        upperBound = 0;
        lowerBound = 0;
        touchBlocked = false;
    }

    public void start()
    {
        if(sensorManager == null) return;
        // Nothing is registered when every gesture is off or there is no accelerometer, so no
        // events arrive.
        if(!flipEnabled && !shakeEnabled && !touchEnabled) return;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if(sensor == null) return;
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void setAngle(int angle) { this.angle = angle; }

    /**
     * Switches touch between the default and the sensitive threshold and limit; it takes effect on
     * the next touch event.
     */
    public void setSensitive(boolean enabled) { sensitive = enabled; }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if(flipEnabled) interpretFlip(event);
        if(shakeEnabled) interpretShake(event);
        if(touchEnabled) interpretTouch(event);
    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
