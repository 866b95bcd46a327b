/*
 * Declares two no-argument callbacks, one for each scroll direction.
 */
package com.briritor.wakemeapp.interfaces;

public interface IScrollDirectionListener {
	void onScrollUp();

	void onScrollDown();
}
