package com.briritor.wakemeapp.ui.threads;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import com.briritor.wakemeapp.ui.controls.AlarmLockControl;

import java.text.DecimalFormat;

/**
 * Fixed-rate loop: update and draw, then sleep out the rest of the 33 ms frame, or catch up with
 * extra updates when behind.
 */
public class AlarmLockThread extends Thread
{
	/**
	 * Caps catch-up updates per frame, so a long stall doesn't turn into an unbounded burst of
	 * updates.
	 */
	private static final int MAX_FRAME_SKIPS = 5;
	private static final int FRAME_PERIOD = 33; // expected game interval (ms) 30 FPS
	private static final int FPS_HISTORY_NR = 10;
	private static final int STAT_INTERVAL = 1000; // 1000ms stats Interval
	private static final String TAG =
	AlarmLockThread.class.getSimpleName();
	private boolean _Running;
	private SurfaceHolder _SurfaceHolder;
	private AlarmLockControl _AlarmLockControl;
	private DecimalFormat df = new DecimalFormat( "0.##" );
	private long lastStatusStore = 0;
	private double[] fpsStore;
	private long statusIntervalTimer = 0l;
	private long totalFramesSkipped = 0l;
	private long framesSkippedPerStatCycle = 0l;
	private int frameCountPerStatCycle = 0;
	private long totalFrameCount = 0l;
	private long statsCount = 0;
	private double averageFps = 0.0;

	public AlarmLockThread( SurfaceHolder surfaceHolder, AlarmLockControl alarmLockControl )
	{
		super();
		this._SurfaceHolder = surfaceHolder;
		this._AlarmLockControl = alarmLockControl;
	}

	/**
	 * The loop reads this flag between frames, so clearing it ends the thread after the current
	 * frame.
	 */
	public void setRunning( boolean running )
	{
		_Running = running;
	}

	public boolean isRunning() { return _Running; }

	@Override
	public void run()
	{
		Canvas canvas = null;
		Log.d( TAG, "Starting game loop" );
		long beginTime; // the time when the cycle begun
		long timeDiff; // the time it took for the cycle to execute
		int sleepTime; // ms to sleep (<0 if we're behind)
		int framesSkipped; // number of frames being skipped

		while ( _Running )
		{
			canvas = null;
			try
			{
				// lockCanvas returns null while the surface isn't available. The model is still
				// updated and only rendering is skipped.
				canvas = _SurfaceHolder.lockCanvas();
				synchronized ( _SurfaceHolder )
				{
					beginTime = System.currentTimeMillis();
					framesSkipped = 0; // resetting the frames skipped
					// update game state
					_AlarmLockControl.updateModel( beginTime );
					// render state to the screen draws the canvas on the panel
					if ( canvas != null )
					{
						_AlarmLockControl.render( canvas, beginTime );
					}
					// calculate how long did the cycle take
					timeDiff = System.currentTimeMillis() - beginTime;
					// calculate sleep time
					sleepTime = (int) ( FRAME_PERIOD - timeDiff );

					// e.g. a frame that took 20 ms sleeps for 13 ms.
					if ( sleepTime > 0 )
					{
						// if sleepTime > 0 we're OK
						try
						{
							// send the thread to sleep for a short period
							// very useful
							// battery saving
							Thread.sleep( sleepTime );
						}
						catch ( InterruptedException e )
						{ }
					}

					// e.g. an 80 ms frame gives -47. After two extra updates it becomes 19, so 2
					// frames are skipped. Each extra update reuses the same beginTime.
					while ( sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS )
					{
						// we need to catch up
						// update without rendering
						_AlarmLockControl.updateModel( beginTime );
						// add frame period to check if in next frame
						sleepTime += FRAME_PERIOD;
						framesSkipped++;
					}

					if ( framesSkipped > 0 )
					{
						Log.d( TAG, "Skipped:" + framesSkipped );
					}
				} // end synchronized
			}
			finally
			{
				// Only a canvas that was actually locked is posted. Being in finally, it is posted
				// even if update or render throws.
				if ( canvas != null )
				{
					_SurfaceHolder.unlockCanvasAndPost( canvas );
				}
			}
		}
	}

	private void storeStats()
	{
		frameCountPerStatCycle++;
		totalFrameCount++;
		// check the actual time
		statusIntervalTimer += System.currentTimeMillis() - statusIntervalTimer;
		if ( statusIntervalTimer >= lastStatusStore + STAT_INTERVAL )
		{
			// calculate the actual frames pers status check interval
			double actualFps = (double)( frameCountPerStatCycle / 1 );
			fpsStore[ (int) statsCount % FPS_HISTORY_NR ] = actualFps;
			statsCount++;
			double totalFps = 0.0;
			// sum up the stored fps values
			for ( int i = 0; i < FPS_HISTORY_NR; i++ )
			{
				totalFps += fpsStore[ i ];
			}
			// obtain the average
			if ( statsCount < FPS_HISTORY_NR )
			{
				// in case of the first 10 triggers
				averageFps = totalFps / statsCount;
			}
			else
			{
				averageFps = totalFps / FPS_HISTORY_NR;
			}
			// saving the number of total frames skipped
			totalFramesSkipped += framesSkippedPerStatCycle;
			// resetting the counters after a status record (1 sec)
			framesSkippedPerStatCycle = 0;
			statusIntervalTimer = 0;
			frameCountPerStatCycle = 0;
			statusIntervalTimer = System.currentTimeMillis();
			lastStatusStore = statusIntervalTimer;
			_AlarmLockControl.setAvgFps( "FPS: " + df.format( averageFps ) );
		}
	}

	@SuppressWarnings( "unused" )
	private void initTimingElements()
	{
		// initialise timing elements
		fpsStore = new double[FPS_HISTORY_NR];
		for ( int i = 0; i < FPS_HISTORY_NR; i++ )
		{
			fpsStore[ i ] = 0.0;
		}
		Log.d( TAG + ".initTimingElements()",
			   "Timing elements for stats initialised" );
	}
}
