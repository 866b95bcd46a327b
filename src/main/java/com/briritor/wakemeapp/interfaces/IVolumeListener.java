/*
 * Declares one callback that receives the initial volume as an int.
 */
package com.briritor.wakemeapp.interfaces;

public interface IVolumeListener {
	void onVolumeInitialized(int volume);
}
