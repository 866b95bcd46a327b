/*
 * Declares a single no-argument callback, onHandleUpgradeRequest, for implementers to handle.
 */
package com.briritor.wakemeapp.interfaces;

public interface IProUpgradeRequestHandler {
	void onHandleUpgradeRequest();
}
