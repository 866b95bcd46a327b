/*
 * Repeats a callback on a Handler at a fixed interval, passing the same int id on every tick,
 * until stopped. One TickTask reposts itself after each run; fireNow and fireDelayed start the
 * chain from the calling thread, and the start mode decides whether that first call ticks at once
 * or only schedules. The Handler is built without a Looper argument, so the object must be created
 * on a Looper thread and all ticks run on that thread.
 */
package app.util;

import android.os.Handler;

public class RepeatingTicker {

	public interface TickListener {
		void onTick(int id);
	}
	
	public enum StartMode {
		FirstImmediate,
		FirstDelayed
	}
	
	private class TickTask implements Runnable {
		private int interval = 1000;
		private boolean running = false;
		private boolean cancelled;
		private StartMode mode; 
		/**
		 * -1 means no one-shot delay is pending.
		 */
		private int pendingDelay = -1;
		
		public TickTask(StartMode mode) {
			this.mode = mode;
		}

		public void setMode(StartMode mode) {
			this.mode = mode;
		}

		public void setInterval(int interval) {
			this.interval = interval;
		}
		
		public void runNow() {
			try {
				cancelled = false;
				running = true;
				this.run();
			} finally {
				running = false;
			}
		}
		
		public void runWithDelay(int delay) {
			try {
				cancelled = false;
				running = true;
				pendingDelay = delay;
				this.run();
			} finally { running = false; }
		}
		
		public void cancel() {
			cancelled = true;
		}

		@Override
		public void run() {
			if(cancelled) return;
			// running is true only during the synchronous call made by runNow or runWithDelay, so
			// in FirstDelayed mode that call only schedules, while every posted run ticks.
			// Example: FirstDelayed, interval 1000, fireNow gives no tick at 0 ms, then ticks at
			// 1000, 2000 and so on.
			if(listener != null 
					&& (!running || mode == StartMode.FirstImmediate)) listener.onTick(tickValue);
			
			// A pending delay is used once, then reset to -1. A delay of 0 or less falls back to
			// the interval. A run already queued is dropped, so a second fire keeps one chain.
			handler.removeCallbacks(TickTask.this);
			if(pendingDelay > 0) {
				handler.postDelayed(TickTask.this, pendingDelay);
				pendingDelay = -1;
			} else
				handler.postDelayed(TickTask.this, interval);
		}
	}
	
	private final Handler handler = new Handler();
	private final TickTask ticker = new TickTask(StartMode.FirstDelayed);
	private final int tickValue;
	private TickListener listener;
	
	public RepeatingTicker(int value) {
		this.tickValue = value;
	}
	
	public void setInterval(int interval) {
		this.ticker.setInterval(interval);
	}
	
	public void setListener(TickListener listener) {
		this.listener = listener;
	}
	
	public void setStartMode(StartMode mode) {
		this.ticker.setMode(mode);
	}
	
	public void fireNow() {
		ticker.runNow();
	}
	
	public void fireDelayed(int delay) {
		ticker.runWithDelay(delay);
	}
		
	/**
	 * The flag makes a run already executing or dequeued return without ticking, and
	 * removeCallbacks drops the queued run; a later fire clears the flag and restarts the chain.
	 */
	public void stop() {
		ticker.cancel();
		handler.removeCallbacks(ticker);
	}
}
