/*
 * Declares one method that takes a Sounds value and a vibration flag.
 */
package com.briritor.wakemeapp.interfaces;

import com.briritor.wakemeapp.shared.Enums;

public interface IFeedbackProvider {
	void triggerFeedback(Enums.Sounds sound, boolean triggerVibration);
}
