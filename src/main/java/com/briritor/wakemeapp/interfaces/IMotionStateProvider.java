/*
 * Declares three boolean detection queries and a float shake-trigger percent getter.
 */
package com.briritor.wakemeapp.interfaces;

public interface IMotionStateProvider {
	boolean isMoveDetectionActive();

	boolean isFlipDetectionActive();

	boolean isShakeDetectionActive();

	float getShakeTriggerPercent();
}
