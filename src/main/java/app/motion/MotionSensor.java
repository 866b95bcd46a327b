package app.motion;

/**
 * Motion state read by the alarm screen: which gestures are still armed (MotionDetector clears
 * each after it fires or when it is not possible) and the shake force in percent of the trigger.
 */
public interface MotionSensor {
    float getShakeForce();
    boolean isTouchEnabled();
    boolean isFlipEnabled();
    boolean isShakeEnabled();
}
