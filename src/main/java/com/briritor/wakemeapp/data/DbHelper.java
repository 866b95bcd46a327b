/*
 * Opens the app's SQLite database and exposes one method per data operation, each handing the work
 * to a static helper on a table class. Every public operation takes the shared static lock, opens
 * a readable or writable database, calls the helper, closes the database and returns the helper's
 * result. Operations from any thread or helper instance therefore run one at a time. Schema
 * creation and upgrades are passed in turn to the alarm, schedule, query-cache and radio-station
 * tables. The query-cache and station-cache methods let a caller record when a query was made and
 * replace a country's cached stations.
 */
package com.briritor.wakemeapp.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class DbHelper extends SQLiteOpenHelper
{

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, passing the
     * stored version as oldVersion.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "WakeMeApp.db";

    private final Context _CTX;
    /**
     * Because this field is static, every DbHelper instance synchronizes on this one object.
     */
    public static String Lock = "dblock";

    public DbHelper(Context argCTX)
    {
        super(argCTX, DATABASE_NAME, null, DATABASE_VERSION);
        _CTX = argCTX;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // SQLiteOpenHelper calls this only when the database file does not yet exist, and it
        // creates every table used below.
        AlarmConfig.CreateTable(db);
        ScheduleItem.CreateTable(db);
        QueryCacheItem.CreateTable(db);
        RadioStation.CreateTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Each table decides from oldVersion what to change. The query-cache and station tables
        // drop and recreate themselves when oldVersion is below 2, which discards their cached
        // rows.
        AlarmConfig.UpgradeTable(db, oldVersion, newVersion);
        ScheduleItem.UpgradeTable(db, oldVersion, newVersion);
        QueryCacheItem.UpgradeTable(db, oldVersion, newVersion);
        RadioStation.UpgradeTable(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);

        // SQLite turns foreign-key enforcement off by default on each connection, so it is
        // switched on at every open, but only for writable connections.
        if (!db.isReadOnly())
            db.execSQL("PRAGMA foreign_keys=ON;");
    }

    public long addAlarmConfig(AlarmConfig argAlarmConfig)
    {
        // The lock is held from open to close, so no other operation can close the database while
        // this one is still using it.
        synchronized (Lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            long insertId = AlarmConfig.Add(db, argAlarmConfig);
            db.close();

            return insertId;
        }
    }

    public List<AlarmConfig> getAllAlarmConfigs(long argId)
    {
        synchronized (Lock)
        {
            SQLiteDatabase db = this.getReadableDatabase();
            List<AlarmConfig> resultList = AlarmConfig.SelectAll(db, argId);
            db.close();
            return resultList;
        }
    }

    public int updateAlarmConfig(AlarmConfig argAlarmConfig)
    {
        synchronized (Lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            int retValue = AlarmConfig.Update(db, argAlarmConfig);
            db.close();
            return retValue;
        }
    }

    public boolean deleteAlarmConfig(AlarmConfig argAlarmConfig)
    {
        synchronized(Lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            boolean success = AlarmConfig.DeleteAlarmConfig(db, argAlarmConfig);
            db.close();

            return success;
        }
    }

    public int updateAutoSnoozeCounter(long argConfigId)
    {
        synchronized(Lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            int counter = AlarmConfig.updateAutoSnoozeCounter(db, argConfigId);
            db.close();

            return counter;
        }
    }

    public int getAlarmCount()
    {
        synchronized (Lock)
        {
            SQLiteDatabase db = getReadableDatabase();
            int counter = AlarmConfig.Count(db);
            db.close();
            return counter;
        }
    }

    public boolean AddScheduleItem(ScheduleItem argItem)
    {
        synchronized(Lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            // Any nonzero result from ScheduleItem.Add is reported as success.
            boolean retValue = ScheduleItem.Add(db, argItem) != 0;
            db.close();
            return retValue;
        }
    }

    public List<ScheduleItem> getScheduledItems(long argAlarmConfigId)
    {
        synchronized (Lock)
        {
            SQLiteDatabase db = getReadableDatabase();
            List<ScheduleItem> resultItems = ScheduleItem.SelectAll(db, argAlarmConfigId);
            db.close();

            return resultItems;
        }
    }

    public void DropScheduleItems(long argAlarmConfigId)
    {
        synchronized (Lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            ScheduleItem.DeleteAll(db, argAlarmConfigId);
            db.close();

            return;
        }
    }

    public ScheduleItem getNextScheduleItem()
    {
        synchronized (Lock)
        {
            SQLiteDatabase db = getReadableDatabase();
            ScheduleItem nextItem = ScheduleItem.getNextScheduleItem(db);
            db.close();
            return nextItem;
        }
    }

    public QueryCacheItem getQueryCacheItem(String argQuery)
    {
        synchronized (Lock)
        {
            SQLiteDatabase db = getReadableDatabase();
            QueryCacheItem cacheItem = QueryCacheItem.Get(db, argQuery);
            db.close();
            return cacheItem;
        }
    }

    public void addToQueryCache(String argQuery, long argTimestamp)
    {
        synchronized (Lock)
        {
            QueryCacheItem item = new QueryCacheItem();
            item.Query = argQuery;
            item.Timestamp = argTimestamp;

            // Deleting rows for the same query before inserting keeps one entry per query on this
            // path. For example, calling twice with the same query and timestamps 100 then 200
            // leaves a single row with timestamp 200.
            SQLiteDatabase db = getWritableDatabase();
            QueryCacheItem.Delete(db, item);
            QueryCacheItem.Add(db, item);
            db.close();

            return;
        }
    }

    public List<RadioStation> getCachedStations(String argCountryCode)
    {
        synchronized (Lock)
        {
            SQLiteDatabase db = this.getReadableDatabase();
            List<RadioStation> stations = RadioStation.getAll(db, argCountryCode);
            db.close();
            return stations;
        }
    }

    public boolean updateStationCache(List<RadioStation> argStations, String argCountryCode)
    {
        synchronized (Lock)
        {
            SQLiteDatabase db = this.getWritableDatabase();
            // Rows for the country are removed first, matched case-insensitively, so the cache
            // then holds only the new list. With a null or empty list the old rows are still
            // removed and insertAll returns false.
            RadioStation.dropStations(db, argCountryCode);

            // False also covers a partial insert, in which case the rows that did insert stay in
            // the table.
            boolean success = RadioStation.insertAll(db, argStations);

            db.close();

            return success;
        }
    }
}
