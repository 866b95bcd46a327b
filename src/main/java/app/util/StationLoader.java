/*
 * Loads radio station lists in the background and hands them to a listener on the main thread.
 * Cached favorites come from AlarmDatabaseHelper; a country search reads PrebuiltDatabaseHelper,
 * converts its rows into RadioStation objects, merges them into the cache for that country and
 * returns them. The loading flag allows one load at a time: a request made while one runs is
 * dropped with no callback, and the flag clears in onPostExecute after onLoaded.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.database.AlarmDatabaseHelper;
import app.database.PrebuiltDatabaseHelper;
import app.database.PrebuiltStation;
import app.database.RadioStation;

public class StationLoader {

	public interface StationLoadListener {
		void onLoaded(List<RadioStation> stations);
		void onLoadStarted();
	}
	
	private boolean loading;
	private final String aacPlusMimeType = "audio/aacp";

	private final Context context;
	private AlarmDatabaseHelper stationCache;
	private PrebuiltDatabaseHelper stationSource;
	private final StationLoadListener callback;
	
	/**
	 * Converts prebuilt rows in order, logging and skipping invalid stations; any exception ends
	 * the loop and the stations converted so far are returned. A bitrate of 0 becomes "? kbit/s"
	 * and 128 becomes "128 kbit/s"; the alias holds the MIME type.
	 */
	private List parseStations(List source) {
		List result = new ArrayList();
		try {
			// AAC-plus streams are skipped only when DeviceCompat.supportsAacPlus() returns false.
			boolean skipAacPlus = !DeviceCompat.supportsAacPlus();
			for (int i = 0; i < source.size(); i++) {
				PrebuiltStation prebuilt = (PrebuiltStation)source.get(i);
				if (skipAacPlus && StringUtils.equalsIgnoreCaseNullSafe(prebuilt.mimeType, aacPlusMimeType))
					continue;
				RadioStation station = new RadioStation();
				int bitrate = prebuilt.bitrate;
				station.bitrate = bitrate == 0 ? String.format("%s kbit/s", "?")
						                         : String.format("%s kbit/s", bitrate);
				station.category = prebuilt.category;
				station.alias = prebuilt.mimeType;
				station.countryCode = String.valueOf(prebuilt.country);
				station.stationName = prebuilt.stationName;
				station.streamUrl = prebuilt.streamUrl;
				station.dirbleId = prebuilt.dirbleId;
				station.streamCount = 1;
				if (station.isValid()) {
					result.add(station);
				} else {
					AppLog.logTrace("RadioStationManager", "STATION NOT VALID" + station.stationName);
				}
			}
		} catch (Exception e) {
			AppLog.logError("RadioStationManager", "Station-Parse-Exception" + e.getMessage());
		}
		return result;
	}
	
	public StationLoader(Context context, StationLoadListener callback) {
		this.context = context;
		this.stationCache = new AlarmDatabaseHelper(context);
		this.stationSource = new PrebuiltDatabaseHelper(context);
		this.callback = callback;
	}
	
	public void loadCachedStations() {
		if(loading) return;
		loading = true;
		// onLoadStarted runs synchronously on the caller's thread, before the task is queued.
		if(callback != null) callback.onLoadStarted();
		new LoadCachedStationsTask().execute();
	}
	
	public void searchStations(String countryCode, boolean force) {
		if(loading) return;
		loading = true;
		if(callback != null) callback.onLoadStarted();
		new SearchStationsTask().execute(countryCode);
	}
	
	private class LoadCachedStationsTask extends AsyncTask<Void, Integer, List> {
		@Override
		protected List doInBackground(Void... params) {
			return stationCache.getFavorites();
		}

		@Override
		protected void onPostExecute(List result) {
			if(callback != null) callback.onLoaded(result);
			loading = false;
		}
	}
	
	private class SearchStationsTask extends AsyncTask<String, Integer, List> {
		@Override
		protected List doInBackground(String... params) {
			// Lowercased so the query and the cache merge use the same key.
			String countryCode = params[0].toLowerCase();
			List result = stationSource.queryByCountry(countryCode);
			result = parseStations(result);
			// The cache is updated with the parsed list before that list is returned to the
			// listener.
			stationCache.mergeStationsForCountry(result, countryCode);
			return result;
		}

		@Override
		protected void onPostExecute(List result) {
			if(callback != null) callback.onLoaded(result);
			loading = false;
		}
	}
}
