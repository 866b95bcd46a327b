/*
 * Runs posted Runnables one at a time, in posting order, on one background HandlerThread that is
 * started when the class loads and shared by every caller.
 */
package alarm.klaxon;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class AsyncRunner {

	/**
	 * Nothing here stops this thread, so it lives as long as the process.
	 */
	private static final HandlerThread thread = new HandlerThread("AsyncHandler");
	private static final Handler handler;
	
	static {	
		thread.start();
		handler = new Handler(thread.getLooper());
	}
	
	
	public static void post(Runnable r) {
		handler.post(r);
	}
	
}
