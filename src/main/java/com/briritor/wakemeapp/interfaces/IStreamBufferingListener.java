/*
 * Declares two no-argument callbacks that split buffering into an error outcome and a completion
 * outcome.
 */
package com.briritor.wakemeapp.interfaces;

public interface IStreamBufferingListener {
	void onBufferingError();
	void onBufferingCompleted();
}
