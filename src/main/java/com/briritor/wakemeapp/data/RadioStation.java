/*
 * Maps radio stations, each with a name, stream address and country code, to rows of the
 * RadioStation table. Static helpers create or upgrade the table, and read, delete or bulk-insert
 * stations on a database the caller supplies and closes. Reads and deletes are keyed by country
 * code compared without regard to case, so one country's stations can be replaced as a group.
 */
package com.briritor.wakemeapp.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RadioStation
{
    public int Id;
    public String StationName;
    public String StreamUrl;
    public String CountryCode;

    public static final String TABLE_NAME = "RadioStation";
    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_STATION_NAME = "StationName";
    public static final String COLUMN_STREAM_URL = "StreamUrl";
    public static final String COLUMN_COUNTRY_CODE = "CountryCode";

    private static final String DATABASE_CREATE = "CREATE TABLE " + TABLE_NAME + "(" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_STATION_NAME + " TEXT NOT NULL, " +
            COLUMN_STREAM_URL + " TEXT NOT NULL, " +
            COLUMN_COUNTRY_CODE + " TEXT NOT NULL );";

    public static void CreateTable(SQLiteDatabase argDatabase)
    {
        argDatabase.execSQL(DATABASE_CREATE);
    }

    public static void UpgradeTable(SQLiteDatabase argDatabase, int oldVersion, int newVersion)
    {
        // Drop everything and recreate

        if (oldVersion < 2)
        {
            argDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            CreateTable(argDatabase);
        }
    }

    /**
     * Id is left out so the AUTOINCREMENT key assigns it on insert.
     */
    private static ContentValues GetContentValues(RadioStation argStation)
    {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATION_NAME, argStation.StationName);
        values.put(COLUMN_STREAM_URL, argStation.StreamUrl);
        values.put(COLUMN_COUNTRY_CODE, argStation.CountryCode);

        return values;
    }

    /**
     * Positional reads assume SELECT * yields Id, StationName, StreamUrl and CountryCode in table
     * order. Id comes back as text and is parsed to an int.
     */
    private static RadioStation FillFromCursor(Cursor c)
    {
        RadioStation station = new RadioStation();

        Integer i = 0;
        station.Id = Integer.parseInt(c.getString(i));
        station.StationName = c.getString(++i);
        station.StreamUrl = c.getString(++i);
        station.CountryCode = c.getString(++i);
        ++i;

        return station;
    }

    public static List<RadioStation> getAll(SQLiteDatabase argDB, String argCountryCode)
    {
        List<RadioStation> stationList = new ArrayList<RadioStation>();

        // Select All Query
        String selectQuery = String.format("SELECT * FROM %s WHERE %s = ? COLLATE NOCASE",
                TABLE_NAME, COLUMN_COUNTRY_CODE);

        // COLLATE NOCASE makes "de" match rows stored as "DE". An empty list is returned when no
        // row matches.
        Cursor c = argDB.rawQuery(selectQuery, new String[] { String.valueOf(argCountryCode) });

        if (c.moveToFirst())
        {
            do
            {
                RadioStation station = FillFromCursor(c);
                stationList.add(station);

            } while (c.moveToNext());
        }

        c.close();

        return stationList;
    }

    public static void dropStations(SQLiteDatabase argDB, String argCountryCode)
    {
        // Delete All Query
        String deleteQuery = String.format("DELETE FROM %s WHERE %s = ? COLLATE NOCASE",
                TABLE_NAME, COLUMN_COUNTRY_CODE);

        // Deletes every station for the country, using the same case-insensitive match as getAll.
        argDB.execSQL(deleteQuery, new Object[] { String.valueOf(argCountryCode) });
    }

    public static boolean insertAll(SQLiteDatabase argDB, List<RadioStation> argStationList)
    {
        // A null or empty list inserts nothing and reports failure.
        if(argStationList == null || argStationList.size() == 0)
            return false;

        int insertCounter = 0;
        for (RadioStation station : argStationList)
        {
            ContentValues values = GetContentValues(station);
            // insert() returns -1 when the row could not be written
            if(argDB.insert(TABLE_NAME, null, values) != -1)
                insertCounter++;
        }

        // Success means every row was written. For example, with 3 stations and one failed insert
        // the counter reaches 2, so false is returned while the two written rows stay in the
        // table.
        if(insertCounter == argStationList.size())
            return true;

        return false;

    }
}
