/*
 * Gives a short 20 ms vibration tick when the device has a vibrator and feedback is enabled;
 * setEnabled switches the tick on or off at runtime.
 */
package com.briritor.wakemeapp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

public class HapticFeedbackManager {
	private final Vibrator _VIB;
	private final boolean _HasVibrator;
	private boolean _Enabled;
	
    @SuppressLint("NewApi")
	public HapticFeedbackManager(Context context) {
		_VIB = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

		// hasVibrator only exists from Honeycomb on, so older devices are assumed to have a
		// vibrator.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    _HasVibrator = _VIB.hasVibrator();
		} else {
			_HasVibrator = true;
		}
		_Enabled = true;
	}
	
	public void Vibrate() {
		if (_HasVibrator && _Enabled) {
			// Pattern: wait 0 ms, vibrate 20 ms, wait 0 ms.
			long[] pattern = {0,20,0};
			// play the short pattern once, without repeating
			_VIB.vibrate(pattern, -1);
		}	
	}

	public void setEnabled(boolean argEnabled) {
		_Enabled = argEnabled;
	}
}
