/*
 * Starts or stops a schedule by id away from the calling thread: each call builds a one-shot
 * AsyncTask whose start flag selects ScheduleService.startSchedule or stopSchedule, and no result
 * reaches the caller.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;

import com.briritor.wakemeapp.services.ScheduleService;

public class ScheduleManager {
	
	private class ScheduleTask extends AsyncTask<Long, Integer, Boolean> {
		/**
		 * Must be set before execute, because doInBackground reads it on the worker thread.
		 */
		public boolean start = false;
		
		@Override
		protected Boolean doInBackground(Long... params) {
			long id = params[0];
			if(this.start) {
				ScheduleService.startSchedule(context, id);
			} else {
				ScheduleService.stopSchedule(context, id);
			}
			return true;
		}
	}
	
	private final Context context;

	public ScheduleManager(Context context) {
		this.context = context;
	}
	
	public void startSchedule(long id) {
		// An AsyncTask instance can run only once, so each call creates a new one.
		ScheduleTask task = new ScheduleTask();
		task.start = true;
		task.execute(id);
	}
	
	public void stopSchedule(long id) {
		ScheduleTask task = new ScheduleTask();
		task.start = false;
		task.execute(id);
	}
}
