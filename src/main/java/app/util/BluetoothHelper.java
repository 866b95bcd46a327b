package app.util;

import android.bluetooth.BluetoothAdapter;

public abstract class BluetoothHelper {
	
	public static boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}
	
	/**
	 * Returns true when the adapter is already in the requested state or the request was accepted.
	 * Returns false when there is no adapter or the request is refused. An accepted request does
	 * not mean the change has finished.
	 */
	public static boolean setBluetoothEnabled(boolean enabled) {
		
		// we need to get a bluetooth adapter instance
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null)
			return false;

		// we will check for the state and, by comparing, determine the new state
		int oldState = adapter.isEnabled() ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF; 
		
		if (enabled) {
			if (oldState == BluetoothAdapter.STATE_OFF) {
				if (!adapter.enable())
					return false;	
			}
		} else {

			if (oldState == BluetoothAdapter.STATE_ON) {
				if (!adapter.disable())
					return false;
			}
		}
		
		return true;
	}
	
}
