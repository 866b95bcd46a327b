/*
 * Declares three callbacks: a haptic request with a short-only flag, snooze with an int duration,
 * and off.
 */
package com.briritor.wakemeapp.interfaces;

public interface ILockScreenResponseListener {
	void requestHapticFeedback(boolean enableShortFeedbackOnly);

	void handleSnoozeTrigger(int snoozeDuration);

	void handleOffTrigger();
}
