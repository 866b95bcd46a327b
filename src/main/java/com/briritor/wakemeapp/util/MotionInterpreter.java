/*
 * Turns accelerometer events into one-shot events for a listener: the phone turned over onto its
 * other face, shaken, or touched, which shows as a jolt on the Y axis. The caller picks the
 * detectors in the constructor, calls onResume to register at game rate and onPause to unregister
 * and clear calibration. onSensorChanged hands each event to every detector still switched on.
 * Each detector turns its own flag off before it reports, and nothing turns it back on, so each
 * event is reported at most once per instance. The flags and the current shake level are exposed
 * through IMotionStateProvider.
 */
package com.briritor.wakemeapp.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;

import com.briritor.wakemeapp.R;
import com.briritor.wakemeapp.interfaces.IMotionStateProvider;

public class MotionInterpreter implements SensorEventListener, IMotionStateProvider {
	private final Context _CTX;
	private final SensorManager _SensorMgr;
	private final IMotionEventListener _MotionListener;
	/**
	 * Set when the first reading shows an inclination between 25 and 155 degrees, so the phone is
	 * neither flat face up nor flat face down.
	 */
	private boolean _UnknownInitialFlipPosition;
	/**
	 * Whether the first reading was screen up (inclination below 90); a flip means reaching the
	 * opposite face.
	 */
	private boolean _ScreenUp;
	private boolean _InitialFlipOrientationSet;
	private boolean _FlipDetection;
	/**
	 * Average change in summed force that counts as 100 percent and fires a shake.
	 */
	private static float SHAKE_TRIGGER_THRESHOLD_FORCE = 3;
	/**
	 * Number of recent deltas averaged for shake detection.
	 */
	private static int SHAKE_SAMPLE_VALUE_COUNT = 50;
	private AvgFilter _AvgFilter;
	private float _PrevForceX;
	private float _PrevForceY;
	private float _PrevForceZ;
	/**
	 * Current averaged shake level as a percentage of the threshold.
	 */
	private float _ShakeTriggerPercent;
	private boolean _InitialShakeForcesSet;
	private boolean _ShakeDetection;
	private boolean _TouchDetection;
	/**
	 * Wall-clock end of the touch calibration window; 0 means the window has not started.
	 */
	private long _TouchIdleRecordingTime;
	private static int TOUCH_IDLE_RECORDING_DURATION = 500;
	/**
	 * Min, max and smoothed Y values from calibration; 0 doubles as "no sample yet", so an exact 0
	 * reading is replaced by the next one.
	 */
	private float _MinYForce = 0;
	private float _MaxYForce = 0;
	private float _AvgYForce = 0;
	/**
	 * Widest min-to-max spread of Y seen during calibration.
	 */
	private float _NoiseRange = 0;
	private boolean _UseVibrationValues;
	/**
	 * Smallest distance from the average that counts as a touch, in normal and vibration mode.
	 */
	private static float TOUCH_MIN_THRESHOLD = 0.3f;
	private static float TOUCH_MIN_THRESHOLD_VIB = 0.5f;
	/**
	 * Largest calibration noise allowed before the not-still warning, in normal and vibration
	 * mode.
	 */
	private static float TOUCH_MAX_NOISE = 0.5f;
	private static float TOUCH_MAX_NOISE_VIB = 0.9f;
	/**
	 * Band around the average, fixed when calibration ends, outside which a filtered Y value
	 * counts as a touch.
	 */
	private float _TriggerForceMax = 0;
	private float _TriggerForceMin = 0;
	private boolean _IdleWarningFired;

	public MotionInterpreter(Context argCTX,
			IMotionEventListener argHandler,
			boolean argFlipDetection,
			boolean argShakeDetection,
			boolean argTouchDetection) {
		_CTX = argCTX;
		_SensorMgr = (SensorManager)argCTX.getSystemService(Context.SENSOR_SERVICE);
		_MotionListener = argHandler;
		_FlipDetection = argFlipDetection;
		_ShakeDetection = argShakeDetection;
		_TouchDetection = argTouchDetection;
	}
	
	/**
	 * Switches touch detection to the larger _VIB thresholds; the value is read on every event, so
	 * it can change while running.
	 */
	public void useVibrationValues(boolean argUse) {
		_UseVibrationValues = argUse;
	}
	
	public void onResume() {
		// Registers only if at least one detector is on; without an accelerometer no event is ever
		// reported.
		if (_SensorMgr != null && 
				(_FlipDetection || _ShakeDetection || _TouchDetection)) {
			Sensor accelerometer = _SensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			
			if (accelerometer != null) {
				_SensorMgr.registerListener(	this,
												accelerometer,
												SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}
	
	/**
	 * Clears calibration so the next resume starts over. Detector flags, the shake filter and the
	 * last shake percent keep their values, so a detector that already fired stays off.
	 */
	public void onPause() {
		if (_SensorMgr != null) {
			_SensorMgr.unregisterListener(this);
		
			// Reset state
			_InitialFlipOrientationSet = false;
			_InitialShakeForcesSet = false;
			_TouchIdleRecordingTime = 0;
			_MaxYForce = 0;
			_MinYForce = 0;
			_AvgYForce = 0;
			_NoiseRange = 0;
			_TriggerForceMax = 0;
			_TriggerForceMin = 0;
			_IdleWarningFired = false;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		
		if (_FlipDetection) {			
			trackFlipMotion(sensorEvent);
		}
		
		if (_ShakeDetection) {
			trackShakeMotion(sensorEvent);
		}
		
		if (_TouchDetection) {
			trackTouchMotion(sensorEvent);
		}
	}

	private void trackFlipMotion(SensorEvent sensorEvent) {
		// Works on a copy so that normalizing does not change the values the shake and touch
		// detectors read from the same event.
		float[] gravity = sensorEvent.values.clone();

		// Normalize the accelerometer vector
		float normOfG = FloatMath.sqrt(	gravity[0] * gravity[0] +
										gravity[1] * gravity[1] +
										gravity[2] * gravity[2]);
		
		gravity[0] = gravity[0] / normOfG;
		gravity[1] = gravity[1] / normOfG;
		gravity[2] = gravity[2] / normOfG;
		
		// Angle between the device Z axis and gravity: about 0 lying screen up, 180 screen down,
		// 90 on an edge; a normalized z of 0.5 gives acos 60 degrees.
		int inclination = (int) Math.round(Math.toDegrees(Math.acos(gravity[2])));
		
		if (!_InitialFlipOrientationSet) {
			_ScreenUp = (inclination < 90);
			_InitialFlipOrientationSet = true;
			_UnknownInitialFlipPosition = (inclination > 25 && inclination < 155);
		} else if (_UnknownInitialFlipPosition) {
			/*
			 * If we detected that the phone is on its side,
			 * don't enable the flip detection
			 */
			// Turn off SENSOR usage
			_FlipDetection = false;
			
			// Send error message
			if (_MotionListener != null) {
				// The error is reported on the second event, and flip detection is already off
				// even when no listener is set.
				String msg = _CTX.getResources().getString(R.string.motion_detection_flip_not_possible);
				_MotionListener.onNoneIdleError(msg);
			}
		} else {
			boolean flipped = false;
			
			// Starting screen up at 10 degrees, a flip needs the inclination to pass 155; starting
			// screen down, it needs to drop below 25.
			if (_ScreenUp && inclination > 155) {
				flipped = true;
			}
			
			if (!_ScreenUp && inclination < 25) {
				flipped = true;
			}
			
			// Without a listener the flag stays on and the check repeats on later events.
			if (flipped && _MotionListener != null) {
				// Turn off SENSOR usage
				_FlipDetection = false;
				
				// Send event
				_MotionListener.onDeviceFlipped();
				
				Log.d("MotionListener: Flip detected");
			}
		}
	}

	private void trackShakeMotion(SensorEvent sensorEvent) {
		float forceX = sensorEvent.values[0];
		float forceY = sensorEvent.values[1];
		float forceZ = sensorEvent.values[2];
		
		// The first event only stores a reference, so deltas start with the second event.
		if (!_InitialShakeForcesSet) {
			_InitialShakeForcesSet = true;
			_PrevForceX = forceX;
			_PrevForceY = forceY;
			_PrevForceZ = forceZ;
		} else {
			if (_AvgFilter == null) {
				// Created on first use and never reset, so its samples carry over across pause and
				// resume.
				_AvgFilter = new AvgFilter(SHAKE_SAMPLE_VALUE_COUNT, false);
			}

			// Uses the change in the sum of the three axes rather than vector length, so equal and
			// opposite changes on two axes cancel; a previous sum of 9.8 and a current sum of 13.4
			// give 3.6.
			float deltaForce = Math.abs(forceX + forceY + forceZ - _PrevForceX - _PrevForceY - _PrevForceZ);
			float filteredValue = _AvgFilter.getAVG(deltaForce);
			
			// An average delta of 1.5 gives 1.5 * 100 / 3 = 50 percent; an average of 3 or more
			// reaches 100 and fires.
			_ShakeTriggerPercent = filteredValue  * 100 / SHAKE_TRIGGER_THRESHOLD_FORCE;
			
			if (_ShakeTriggerPercent >= 100 && _MotionListener != null) {
				// Turn off SENSOR usage
				_ShakeDetection = false;
				
				Log.d(String.format("MotionListener: Shake detected (force %s)", String.valueOf(filteredValue)));
				
				// Send event
				_MotionListener.onDeviceShaked();
			}
			
			// The reference always advances, so each delta compares adjacent events.
			_PrevForceX = forceX;
			_PrevForceY = forceY;
			_PrevForceZ = forceZ;
		}
	}

	private void trackTouchMotion(SensorEvent sensorEvent) {
		/***
		 * Phase 1. Create signal for idle motion detection
		 */
		long now = System.currentTimeMillis();
		float forceY = sensorEvent.values[1];
		
		// The first event opens a 500 ms calibration window during which the phone should lie
		// still.
		if (_TouchIdleRecordingTime == 0) {
			_TouchIdleRecordingTime = now + TOUCH_IDLE_RECORDING_DURATION;
		}
		
		if (now < _TouchIdleRecordingTime) {
			// In recording state

			// Get low/high/avg
			if (_MinYForce == 0) {
				_MinYForce = forceY;
			} else {
				_MinYForce = Math.min(_MinYForce, forceY);
			}

			if (_MaxYForce == 0) {
				_MaxYForce = forceY;
			} else {
				_MaxYForce = Math.max(_MaxYForce, forceY);
			}

			if (_AvgYForce == 0) {
				_AvgYForce = forceY;
			} else {
				// Moving average
				_AvgYForce = _AvgYForce * 0.9f + 0.1f * forceY;
			}

			// Get greatest range window of noise values
			_NoiseRange = Math.max(_NoiseRange, _MaxYForce - _MinYForce);
			
			// Get trigger force thresholds
			float avgTriggerDistance = Math.max(_NoiseRange,
									_UseVibrationValues ? TOUCH_MIN_THRESHOLD_VIB : TOUCH_MIN_THRESHOLD);
			// With average 0.1 and noise range 0.2 in normal mode, the distance is max(0.2, 0.3) =
			// 0.3, giving a band from -0.2 to 0.4.
			_TriggerForceMax = _AvgYForce + avgTriggerDistance;
			_TriggerForceMin = _AvgYForce - avgTriggerDistance;
		} else {
			// Out of Recording state => check if its valid idle state =>
            // So check if detected noise ranges > TOUCH_MAX_NOISE
            if (!_IdleWarningFired) {
                // If calibration noise went over the limit, the listener is warned once and this
                // event is dropped; later events skip the check and use the same band. Without a
                // listener the flag never sets, so every later event returns here.
                float maxNoise = _UseVibrationValues ? TOUCH_MAX_NOISE_VIB : TOUCH_MAX_NOISE;

                if (_NoiseRange > maxNoise) {
                    if (_MotionListener != null) {
                        String msg = _CTX.getResources().getString(R.string.motion_detection_touch_not_possible);
                        _MotionListener.onNoneIdleError(msg);
                        _IdleWarningFired = true;
                    }
                    return;
                }
			}
			
			// The phase 1 detected the idle situation => start phase 2 
            // OK, we have the initial idle data, now check signals if we detect a hit
			_AvgYForce = _AvgYForce * 0.5f + forceY * 0.5f;   // Special lowPass filter
			
			// With average 0.1, band -0.2 to 0.4 and a reading of 0.9, the filter gives 0.5 * 0.1
			// + 0.5 * 0.9 = 0.5, which is above 0.4, so a touch fires.
			if (_AvgYForce > _TriggerForceMax || _AvgYForce < _TriggerForceMin) {
				// Touch event recognized
				Log.d("Trigger-Force: " + 
							String.valueOf(_AvgYForce) + "(" + 
							String.valueOf(_TriggerForceMin) + 
							" - " +
							String.valueOf(_TriggerForceMax +")"));
				
				// Turn off SENSOR usage
				_TouchDetection = false;
								
				// Send event
				if (_MotionListener != null)
					_MotionListener.onDeviceTouched();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {
	}
	
	/**
	 * Keeps its last value after a shake fires or the sensor is paused.
	 */
	@Override
	public float getShakeTriggerPercent() {
		return _ShakeTriggerPercent;
	}

	@Override
	public boolean isFlipDetectionActive() {
		return _FlipDetection;
	}

	@Override
	public boolean isShakeDetectionActive() {
		return _ShakeDetection;
	}

	@Override
	public boolean isMoveDetectionActive() {
		return _TouchDetection;
	}

	
	/**
	 * onNoneIdleError receives a localized message when flip detection cannot start because the
	 * phone stands on an edge, or when the phone was not still during touch calibration.
	 */
	public interface IMotionEventListener {
			public void onDeviceFlipped();
			public void onDeviceShaked();
			public void onDeviceTouched();
			public void onNoneIdleError(String argErrorMsg);
	}
}
