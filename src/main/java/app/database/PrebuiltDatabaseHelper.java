/*
 * Builds a station table the first time the database is opened, from a semicolon-separated raw
 * resource, and answers lookups by country from it. onCreate parses each line into one row keyed
 * by its directory id. onUpgrade drops and rebuilds the table, so raising the version reloads the
 * resource. The context is kept because onCreate runs later, on the first open.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.briritor.wakemeapp.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;

/**
 * The bundled station database. It ships as the text file res/raw/prebuilt_stations.csv (one
 * station a line: id;country;name;stream url;bitrate;category;mime type) and is built into its own
 * SQLite file on first use.
 */
public class PrebuiltDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "prebuilt_stations.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "Station";

	private final Context context;

	public PrebuiltDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (DirbleId INTEGER PRIMARY KEY, Country TEXT NOT NULL, "
				+ "StationName TEXT NOT NULL, StreamUrl TEXT NOT NULL, Bitrate INTEGER, Category TEXT, MimeType TEXT)");
		// SQLiteOpenHelper wraps onCreate in a transaction, so all the inserts commit together. An
		// IOException is only logged, and the rows inserted before it are kept.
		try (InputStream in = context.getResources().openRawResource(R.raw.prebuilt_stations);
		     BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank lines and lines starting with # are skipped.
				if (line.trim().isEmpty() || line.startsWith("#"))
					continue;
				// Limit -1 keeps trailing empty fields, so a line ending in ";" still yields seven
				// fields. A line with fewer fields throws ArrayIndexOutOfBoundsException, and a
				// non-numeric id or bitrate throws NumberFormatException; the IOException catch
				// covers neither.
				String[] fields = line.split(";", -1);
				ContentValues values = new ContentValues();
				values.put("DirbleId", Long.parseLong(fields[0].trim()));
				// Country is lowercased so that queryByCountry, which lowercases its argument,
				// matches any case.
				values.put("Country", fields[1].trim().toLowerCase());
				values.put("StationName", fields[2].trim());
				values.put("StreamUrl", fields[3].trim());
				values.put("Bitrate", Integer.parseInt(fields[4].trim()));
				values.put("Category", fields[5].trim());
				values.put("MimeType", fields[6].trim());
				// insert returns -1 for a duplicate DirbleId, so when an id repeats, its first
				// line is the one kept.
				db.insert(TABLE, null, values);
			}
		} catch (IOException e) {
			AppLog.logError("PrebuiltDatabaseHelper", "Station-Import-Exception" + e.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * The stations of one country (two-letter code, any case), ordered by name; an empty list for
	 * an unknown code.
	 */
	public List<PrebuiltStation> queryByCountry(String countryCode) {
		List<PrebuiltStation> result = new ArrayList<>();
		if (countryCode == null)
			return result;
		// try-with-resources closes only the cursor; the database from getReadableDatabase stays
		// open for later queries.
		try (Cursor c = getReadableDatabase().query(TABLE, null, "Country = ?",
				new String[] { countryCode.trim().toLowerCase() }, null, null, "StationName")) {
			while (c.moveToNext()) {
				PrebuiltStation station = new PrebuiltStation();
				// DirbleId is an integer column, read back as its decimal string.
				station.dirbleId = c.getString(c.getColumnIndexOrThrow("DirbleId"));
				station.country = c.getString(c.getColumnIndexOrThrow("Country"));
				station.stationName = c.getString(c.getColumnIndexOrThrow("StationName"));
				station.streamUrl = c.getString(c.getColumnIndexOrThrow("StreamUrl"));
				station.bitrate = c.getInt(c.getColumnIndexOrThrow("Bitrate"));
				station.category = c.getString(c.getColumnIndexOrThrow("Category"));
				station.mimeType = c.getString(c.getColumnIndexOrThrow("MimeType"));
				result.add(station);
			}
		}
		return result;
	}
}
