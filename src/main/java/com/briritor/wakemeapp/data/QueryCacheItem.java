/*
 * Maps a cached query string and its timestamp to rows of the QueryCache table. Static helpers
 * create, upgrade, read, add and delete rows on a database that the caller opens and closes. The
 * query text is stored in the IntentId column, and lookups and deletes match it exactly.
 */
package com.briritor.wakemeapp.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class QueryCacheItem
{
    public long Id;
    public String Query;
    public long Timestamp;

    public static final String TABLE_NAME = "QueryCache";
    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_TIMESTAMP = "Timestamp";
    /**
     * Every statement in this class reaches the query text through this constant, so the stored
     * column name is IntentId.
     */
    public static final String COLUMN_QUERY = "IntentId";

    private static final String DATABASE_CREATE = "CREATE TABLE " + TABLE_NAME + "(" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_TIMESTAMP + " Integer NOT NULL, " +
            COLUMN_QUERY + " TEXT NOT NULL );";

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

    private static ContentValues GetContentValues(QueryCacheItem argCacheItem)
    {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TIMESTAMP, argCacheItem.Timestamp);
        values.put(COLUMN_QUERY, argCacheItem.Query);

        return values;
    }

    /**
     * Fields are read by position, which relies on SELECT * returning the columns in table order:
     * Id, Timestamp, then the query column. Reordering the CREATE statement would assign values to
     * the wrong fields.
     */
    private static QueryCacheItem FillFromCursor(Cursor c)
    {
        QueryCacheItem cacheItem = new QueryCacheItem();

        Integer i = 0;
        cacheItem.Id = Integer.parseInt(c.getString(i));
        cacheItem.Timestamp = c.getLong(++i);
        cacheItem.Query = c.getString(++i);
        ++i;

        return cacheItem;
    }

    public static QueryCacheItem Get(SQLiteDatabase argDB, String argQuery)
    {
        // Select All Query
        QueryCacheItem cacheItem = null;
        String selectQuery = String.format("SELECT  * FROM %s WHERE %s = ?",
                TABLE_NAME, COLUMN_QUERY);

        // String.valueOf turns a null query into the text "null", so the bound argument is never
        // null.
        Cursor c = argDB.rawQuery(selectQuery, new String[] { String.valueOf(argQuery) });

        // Only the first matching row is returned; with no match the result stays null.
        if (c.moveToFirst())
        {
            cacheItem = FillFromCursor(c);
        }

        c.close();

        return cacheItem;
    }

    public static long Add(SQLiteDatabase argDB, QueryCacheItem argCacheItem)
    {
        ContentValues values = GetContentValues(argCacheItem);
        return argDB.insert(TABLE_NAME, null, values);
    }

    public static boolean Delete(SQLiteDatabase argDB, QueryCacheItem argCacheItem)
    {
        // Returns true when at least one row with this query text was deleted.
        return argDB.delete(TABLE_NAME, COLUMN_QUERY + " = ?",
                new String[] { String.valueOf(argCacheItem.Query) }) != 0;
    }
}
