/*
 * Declares one callback that receives an AlarmConfig when the view mode changes.
 */
package com.briritor.wakemeapp.interfaces;

import com.briritor.wakemeapp.data.AlarmConfig;

public interface IViewModeChangedListener {
	void onViewModeChanged(AlarmConfig config);
}
