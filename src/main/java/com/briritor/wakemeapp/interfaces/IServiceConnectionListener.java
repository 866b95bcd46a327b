/*
 * Declares a single no-argument callback, onDropConnection, for implementers to handle.
 */
package com.briritor.wakemeapp.interfaces;

public interface IServiceConnectionListener {
	void onDropConnection();
}
