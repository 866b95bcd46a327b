/*
 * Watches the ambient light sensor and calls the handler whenever a reading is more than one and a
 * half times the first reading taken after registration. onResume registers the listener at normal
 * rate, and onPause unregisters it and drops the baseline, so every resume measures a fresh
 * reference. The handler is stored once and called from onSensorChanged.
 */
package com.briritor.wakemeapp.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class BrightnessWatcher implements SensorEventListener {
	private final SensorManager _SensorMgr;
	private final IBrightnessTriggerHandler _TriggerHandler;

	private float _InitialBrightness;
	/**
	 * False until the first sensor event after a resume stores the baseline.
	 */
	private boolean _InitialBrightnessSet;

	public BrightnessWatcher(Context argCTX, IBrightnessTriggerHandler argHandler) {
		_SensorMgr = (SensorManager)argCTX.getSystemService(Context.SENSOR_SERVICE);
		_TriggerHandler = argHandler;
	}

	public void onResume() {
		if (_SensorMgr != null) {
			Sensor lightSensor = _SensorMgr.getDefaultSensor(Sensor.TYPE_LIGHT);
			// Devices without a light sensor never register, so the handler is never called.
			if (lightSensor != null) {
				_SensorMgr.registerListener(	this,
												lightSensor,
												SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}
	
	public void onPause() {
		_InitialBrightnessSet = false;

		if (_SensorMgr != null) {
			_SensorMgr.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		float brightness = sensorEvent.values[0];

		Log.d("BrightnessWatcher", "Brightness: " + String.valueOf(brightness));

		if (!_InitialBrightnessSet) {
			_InitialBrightness = brightness;
			_InitialBrightnessSet = true;
		} else {
			// With a baseline of 10 lux, any reading above 15 fires; nothing stops the listener
			// after that, so each later bright reading fires again, and a baseline of 0 fires on
			// any positive reading.
			if (brightness > (_InitialBrightness * 1.5)
					&& _TriggerHandler != null) {
				_TriggerHandler.onBrightnessTriggerDetected();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {
	}

	public interface IBrightnessTriggerHandler {
			public void onBrightnessTriggerDetected();
	}
}
