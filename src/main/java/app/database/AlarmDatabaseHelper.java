/*
 * Maps alarm configurations and radio stations between their Java objects and two SQLite tables,
 * with paired helpers that turn an object into ContentValues and a cursor row back into an object.
 * Every public method except getNextSchedule takes the class-wide lock, opens the database, does
 * its work and closes it in a finally block, so no connection is held between calls.
 * getNextSchedule builds on the full alarm list that getAlarmsAfter returns. The country merge
 * runs inside one transaction, so a merge that throws leaves the cached stations as they were.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.briritor.wakemeapp.data.AlarmConfig;
import com.briritor.wakemeapp.data.ScheduleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.AlarmType;

/**
 * The app database: the alarms (table AlarmConfig) and the radio stations (table RadioStation:
 * country search cache, favourites, the user's own stations). The schedule is not stored: it is
 * worked out from the enabled alarms (getNextSchedule), so it is never stale. All instances share
 * one lock and close the database after each call (as the older DbHelper did), so concurrent
 * helpers never meet a locked database.
 */
public class AlarmDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "WakeMeApp.db";
    /** Version 2 held an older schema, which is replaced. */
    private static final int DATABASE_VERSION = 3;
    /**
     * Static, so all helper instances in the process share this one monitor and their database
     * calls run one at a time.
     */
    private static final Object LOCK = new Object();

    public static final String TABLE_ALARM = "AlarmConfig";
    public static final String TABLE_STATION = "RadioStation";

    /**
     * Every column is NOT NULL with a default, which is why alarmValues turns null strings into
     * empty ones: a null value would make SQLite reject the row.
     */
    private static final String CREATE_ALARM = "CREATE TABLE " + TABLE_ALARM + " ("
            + "Id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "Name TEXT NOT NULL DEFAULT '', "
            + "AlarmType INTEGER NOT NULL DEFAULT 0, "
            + "AlarmTime INTEGER NOT NULL DEFAULT 0, "
            + "Duration INTEGER NOT NULL DEFAULT 0, "
            + "DayMask INTEGER NOT NULL DEFAULT 0, "
            + "Enabled INTEGER NOT NULL DEFAULT 0, "
            + "Skipped INTEGER NOT NULL DEFAULT 0, "
            + "SkipTime INTEGER NOT NULL DEFAULT 0, "
            + "SnoozeMinutes INTEGER NOT NULL DEFAULT 0, "
            + "SnoozeCount INTEGER NOT NULL DEFAULT 0, "
            + "CustomAlarm INTEGER NOT NULL DEFAULT 0, "
            + "Sound TEXT NOT NULL DEFAULT '', "
            + "Volume INTEGER NOT NULL DEFAULT 100, "
            + "VibrationStrength INTEGER NOT NULL DEFAULT 100, "
            + "AlarmDuration INTEGER NOT NULL DEFAULT 0, "
            + "AlarmProgression INTEGER NOT NULL DEFAULT 0)";

    /**
     * The station text columns are NOT NULL too, so stationValues passes them through nz. Bitrate
     * is text here, unlike the integer column of the bundled database.
     */
    private static final String CREATE_STATION = "CREATE TABLE " + TABLE_STATION + " ("
            + "Id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "StationName TEXT NOT NULL DEFAULT '', "
            + "StreamUrl TEXT NOT NULL DEFAULT '', "
            + "CustomUrl TEXT NOT NULL DEFAULT '', "
            + "CountryCode TEXT NOT NULL DEFAULT '', "
            + "Bitrate TEXT NOT NULL DEFAULT '', "
            + "Category TEXT NOT NULL DEFAULT '', "
            + "Alias TEXT NOT NULL DEFAULT '', "
            + "DirbleId TEXT NOT NULL DEFAULT '', "
            + "StreamCount INTEGER NOT NULL DEFAULT 0, "
            + "Favorite INTEGER NOT NULL DEFAULT 0)";

    /**
     * Nothing is opened here; the file is created or upgraded on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    public AlarmDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file does not exist yet, and creates both tables in the same call.
        db.execSQL(CREATE_ALARM);
        db.execSQL(CREATE_STATION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The older schema (AlarmConfig, ScheduleItem, QueryCache, RadioStation) is replaced.
        db.execSQL("DROP TABLE IF EXISTS AlarmConfig");
        // onCreate does not create ScheduleItem or QueryCache, so after an upgrade these tables
        // are gone. Any old version reaches this method, and all stored alarms and stations are
        // lost before onCreate rebuilds the tables empty.
        db.execSQL("DROP TABLE IF EXISTS ScheduleItem");
        db.execSQL("DROP TABLE IF EXISTS QueryCache");
        db.execSQL("DROP TABLE IF EXISTS RadioStation");
        onCreate(db);
    }

    // region Alarms

    private static ContentValues alarmValues(AlarmConfig config) {
        // Id is left out, so insert lets AUTOINCREMENT assign it and update never rewrites the
        // key.
        ContentValues v = new ContentValues();
        v.put("Name", config.name == null ? "" : config.name);
        // The type is stored as its enum ordinal; a null type is stored as Clock, ordinal 0.
        v.put("AlarmType", (config.alarmType == null ? AlarmType.Clock : config.alarmType).ordinal());
        v.put("AlarmTime", config.alarmTime);
        v.put("Duration", config.duration);
        v.put("DayMask", config.dayMask);
        v.put("Enabled", config.enabled ? 1 : 0);
        v.put("Skipped", config.skipped ? 1 : 0);
        v.put("SkipTime", config.skipTime);
        v.put("SnoozeMinutes", config.snoozeMinutes);
        v.put("SnoozeCount", config.snoozeCount);
        v.put("CustomAlarm", config.customAlarm ? 1 : 0);
        v.put("Sound", config.sound == null ? "" : config.sound);
        v.put("Volume", config.volume);
        v.put("VibrationStrength", config.vibrationStrength);
        v.put("AlarmDuration", config.alarmDuration);
        v.put("AlarmProgression", config.alarmProgression);
        return v;
    }

    private static AlarmConfig readAlarm(Cursor c) {
        AlarmConfig a = new AlarmConfig();
        a.id = c.getLong(c.getColumnIndexOrThrow("Id"));
        a.name = c.getString(c.getColumnIndexOrThrow("Name"));
        int type = c.getInt(c.getColumnIndexOrThrow("AlarmType"));
        // Any stored value other than Timer's ordinal reads back as Clock, so an unknown value
        // such as 5 gives a clock alarm rather than an exception.
        a.alarmType = type == AlarmType.Timer.ordinal() ? AlarmType.Timer : AlarmType.Clock;
        a.alarmTime = c.getLong(c.getColumnIndexOrThrow("AlarmTime"));
        a.duration = c.getLong(c.getColumnIndexOrThrow("Duration"));
        a.dayMask = c.getInt(c.getColumnIndexOrThrow("DayMask"));
        // Booleans are stored as 0 or 1; any nonzero value reads as true.
        a.enabled = c.getInt(c.getColumnIndexOrThrow("Enabled")) != 0;
        a.skipped = c.getInt(c.getColumnIndexOrThrow("Skipped")) != 0;
        a.skipTime = c.getLong(c.getColumnIndexOrThrow("SkipTime"));
        a.snoozeMinutes = c.getInt(c.getColumnIndexOrThrow("SnoozeMinutes"));
        a.snoozeCount = c.getInt(c.getColumnIndexOrThrow("SnoozeCount"));
        a.customAlarm = c.getInt(c.getColumnIndexOrThrow("CustomAlarm")) != 0;
        a.sound = c.getString(c.getColumnIndexOrThrow("Sound"));
        a.volume = c.getInt(c.getColumnIndexOrThrow("Volume"));
        a.vibrationStrength = c.getInt(c.getColumnIndexOrThrow("VibrationStrength"));
        a.alarmDuration = c.getInt(c.getColumnIndexOrThrow("AlarmDuration"));
        a.alarmProgression = c.getInt(c.getColumnIndexOrThrow("AlarmProgression"));
        return a;
    }

    /** Stores a new alarm and returns its id (-1 on failure). */
    public long insertAlarm(AlarmConfig config) {
        synchronized (LOCK) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                // The finally block closes the database only after insert has produced the row id.
                return db.insert(TABLE_ALARM, null, alarmValues(config));
            } finally {
                db.close();
            }
        }
    }

    /** Updates a stored alarm; returns the number of rows changed (0 when it is not stored). */
    public int saveAlarmConfig(AlarmConfig config) {
        synchronized (LOCK) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                // The id is bound as a string argument. SQLite applies the integer affinity of Id
                // to it, so "7" matches row 7.
                return db.update(TABLE_ALARM, alarmValues(config), "Id = ?",
                    new String[]{String.valueOf(config.id)});
            } finally {
                db.close();
            }
        }
    }

    public boolean deleteAlarmConfig(AlarmConfig config) {
        synchronized (LOCK) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                // True only if a row with that id existed and was removed.
                return db.delete(TABLE_ALARM, "Id = ?",
                    new String[]{String.valueOf(config.id)}) > 0;
            } finally {
                db.close();
            }
        }
    }

    /** All alarms for id -1, else the alarm with that id (an empty list if there is none). */
    public List<AlarmConfig> getAlarmsAfter(long id) {
        synchronized (LOCK) {
            List<AlarmConfig> result = new ArrayList<>();
            SQLiteDatabase db = getReadableDatabase();
            // For -1 the rows come ordered by Id, which follows insertion order because
            // AUTOINCREMENT ids only grow. The query for a single id needs no order.
            Cursor c = id == -1
                    ? db.query(TABLE_ALARM, null, null, null, null, null, "Id")
                    : db.query(TABLE_ALARM, null, "Id = ?", new String[]{String.valueOf(id)},
                    null, null, null);
            try {
                while (c.moveToNext())
                    result.add(readAlarm(c));
            } finally {
                // The cursor is closed before the database, and both closes run even when reading
                // a row throws.
                c.close();
                db.close();
            }
            return result;
        }
    }

    /**
     * The earliest next trigger of all enabled alarms (badgeCount = number of alarms counted),
     * or null. futureOnly leaves out alarms whose trigger time has passed (an expired timer).
     */
    public ScheduleItem getNextSchedule(boolean futureOnly) {
        // now is taken once, so every alarm is measured against the same instant.
        long now = System.currentTimeMillis();
        ScheduleItem next = null;
        int count = 0;
        for (AlarmConfig config : getAlarmsAfter(-1)) {
            if (!config.enabled)
                continue;
            ScheduleItem item = ScheduleItem.fromConfig(config, now);
            // With futureOnly, a trigger exactly at now counts as passed. Example: a timer due at
            // now-1000, a timer due at now+60000 and a clock alarm due at now+3600000. With
            // futureOnly true the result is the timer at +60000 with badgeCount 2; with false it
            // is the expired timer with badgeCount 3.
            if (futureOnly && item.triggerTime <= now)
                continue;
            count++;
            // Strict less-than keeps the alarm read first, the lowest Id, when two alarms share a
            // trigger time.
            if (next == null || item.triggerTime < next.triggerTime)
                next = item;
        }
        // null when no enabled alarm qualifies, for example in an empty table.
        if (next != null)
            next.badgeCount = count;
        return next;
    }

    /**
     * Uses the same lock-and-close pattern as the other writes. execSQL runs a single statement
     * and returns no rows.
     */
    public void executeSql(String sql) {
        synchronized (LOCK) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                db.execSQL(sql);
            } finally {
                db.close();
            }
        }
    }

    // endregion

    // region Stations

    private static ContentValues stationValues(RadioStation s) {
        // Id is left out, so the same values serve both insert and update; callers write rowId
        // themselves.
        ContentValues v = new ContentValues();
        v.put("StationName", nz(s.stationName));
        v.put("StreamUrl", nz(s.streamUrl));
        v.put("CustomUrl", nz(s.customUrl));
        v.put("CountryCode", nz(s.countryCode));
        v.put("Bitrate", nz(s.bitrate));
        v.put("Category", nz(s.category));
        v.put("Alias", nz(s.alias));
        v.put("DirbleId", nz(s.dirbleId));
        v.put("StreamCount", s.streamCount);
        v.put("Favorite", s.favorite ? 1 : 0);
        return v;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static RadioStation readStation(Cursor c) {
        RadioStation s = new RadioStation();
        s.rowId = c.getLong(c.getColumnIndexOrThrow("Id"));
        s.stationName = c.getString(c.getColumnIndexOrThrow("StationName"));
        s.streamUrl = c.getString(c.getColumnIndexOrThrow("StreamUrl"));
        s.customUrl = c.getString(c.getColumnIndexOrThrow("CustomUrl"));
        s.countryCode = c.getString(c.getColumnIndexOrThrow("CountryCode"));
        s.bitrate = c.getString(c.getColumnIndexOrThrow("Bitrate"));
        s.category = c.getString(c.getColumnIndexOrThrow("Category"));
        s.alias = c.getString(c.getColumnIndexOrThrow("Alias"));
        s.dirbleId = c.getString(c.getColumnIndexOrThrow("DirbleId"));
        s.streamCount = c.getInt(c.getColumnIndexOrThrow("StreamCount"));
        s.favorite = c.getInt(c.getColumnIndexOrThrow("Favorite")) != 0;
        return s;
    }

    private static List<RadioStation> queryStations(SQLiteDatabase db, String where, String[] args) {
        List<RadioStation> result = new ArrayList<>();
        // The caller holds the lock and owns db, so this helper closes only its cursor.
        Cursor c = db.query(TABLE_STATION, null, where, args, null, null, "StationName");
        try {
            while (c.moveToNext())
                result.add(readStation(c));
        } finally {
            c.close();
        }
        return result;
    }

    /** The user's list: starred stations and the stations the user added (no directory id). */
    public List<RadioStation> getFavorites() {
        synchronized (LOCK) {
            SQLiteDatabase db = getReadableDatabase();
            try {
                // The empty-string argument matches user-added stations. nz makes sure those are
                // stored as an empty string, never as null.
                return queryStations(db, "Favorite = ? OR DirbleId = ?", new String[]{"1", ""});
            } finally {
                db.close();
            }
        }
    }

    /** A station of the directory, or else the same stream. */
    private static String stationKey(RadioStation s) {
        // The prefixes keep the two key spaces apart, so a directory id and a stream url with
        // equal text never collide. Example: directory id 42 gives "d:42", and a station without a
        // directory id whose stream url is U gives "u:U".
        return s.hasDirbleId() ? "d:" + s.dirbleId : "u:" + nz(s.streamUrl);
    }

    /**
     * Puts the search result for a country into the cache: stations already stored keep their
     * row, star and custom url (copied into the given objects, which also get their row ids), new
     * ones are added, and cached directory stations no longer found are removed unless starred or
     * adjusted by the user.
     */
    public boolean mergeStationsForCountry(List stations, String countryCode) {
        synchronized (LOCK) {
            SQLiteDatabase db = getWritableDatabase();
            // endTransaction rolls back unless setTransactionSuccessful was reached, so an
            // exception midway undoes every update, insert and delete of this merge.
            db.beginTransaction();
            try {
                Map<String, RadioStation> cached = new HashMap<>();
                // COLLATE NOCASE lets a stored "DE" match a requested "de". If two cached rows
                // share a key, the map keeps the one read last.
                for (RadioStation old : queryStations(db, "CountryCode = ? COLLATE NOCASE",
                        new String[]{nz(countryCode)}))
                    cached.put(stationKey(old), old);

                if (stations != null) {
                    for (Object o : stations) {
                        // The raw list is cast one element at a time; an element that is not a
                        // RadioStation throws ClassCastException and the merge rolls back.
                        RadioStation s = (RadioStation) o;
                        // remove, not get: whatever is still in cached after this loop is exactly
                        // the set of stations the new search did not return.
                        RadioStation old = cached.remove(stationKey(s));
                        if (old != null) {
                            // The user's star and custom url win over the fresh search data; every
                            // other column is refreshed from s.
                            s.rowId = old.rowId;
                            s.favorite = old.favorite;
                            s.customUrl = old.customUrl;
                            db.update(TABLE_STATION, stationValues(s), "Id = ?",
                                    new String[]{String.valueOf(s.rowId)});
                        } else {
                            // s.rowId becomes -1 if the insert fails.
                            s.rowId = db.insert(TABLE_STATION, null, stationValues(s));
                        }
                    }
                }

                for (RadioStation old : cached.values()) {
                    // A leftover station is kept if it has no directory id, a star or a custom
                    // url. Example: an unstarred directory station that is missing from the new
                    // result is deleted.
                    if (old.hasDirbleId() && !old.favorite && !old.hasCustomUrl())
                        db.delete(TABLE_STATION, "Id = ?", new String[]{String.valueOf(old.rowId)});
                }
                // Reached only if no statement threw. The return value is fixed here, and the
                // finally block then commits and closes.
                db.setTransactionSuccessful();
                return true;
            } finally {
                // endTransaction has to come before close.
                db.endTransaction();
                db.close();
            }
        }
    }

    /** Stores a new station; returns its row id (-1 on failure). */
    public long insertStation(RadioStation station) {
        synchronized (LOCK) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                return db.insert(TABLE_STATION, null, stationValues(station));
            } finally {
                db.close();
            }
        }
    }

    /** Updates a stored station; returns the number of rows changed. */
    public long saveStation(RadioStation station) {
        synchronized (LOCK) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                // A rowId of 0, for a station never stored, matches no row because AUTOINCREMENT
                // ids start at 1, so 0 is returned.
                return db.update(TABLE_STATION, stationValues(station), "Id = ?",
                    new String[]{String.valueOf(station.rowId)});
            } finally {
                db.close();
            }
        }
    }

    public boolean deleteStation(RadioStation station) {
        synchronized (LOCK) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                return db.delete(TABLE_STATION, "Id = ?",
                    new String[]{String.valueOf(station.rowId)}) > 0;
            } finally {
                db.close();
            }
        }
    }

    // endregion
}
