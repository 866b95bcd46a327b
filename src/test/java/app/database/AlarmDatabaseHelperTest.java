/*
 * Runs AlarmDatabaseHelper against the Robolectric application's database: alarm rows are
 * inserted, read back by id, saved, deleted and ranked for the next schedule, and radio stations
 * are merged per country while starred and user-added ones are kept. Every test gets a new helper
 * from setUp, and timer alarms are placed relative to the current time, so expired and future are
 * judged against the moment the test runs.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briritor.wakemeapp.data.AlarmConfig;
import com.briritor.wakemeapp.data.ScheduleItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.AlarmType;

/**
 * The database rules the app rests on: alarm rows (insert, update, delete, getAlarmsAfter), the
 * next schedule, and the station cache merge and favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmDatabaseHelperTest {

    private AlarmDatabaseHelper db;

    @Before
    public void setUp() {
        db = new AlarmDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Inserts a Timer alarm that triggers offsetMillis from now (a negative offset makes it
     * already expired) and returns the config with the row id that insertAlarm gave it.
     */
    private AlarmConfig timer(long offsetMillis, boolean enabled) {
        AlarmConfig c = AlarmConfig.createDefault();
        c.alarmType = AlarmType.Timer;
        c.alarmTime = System.currentTimeMillis() + offsetMillis;
        c.enabled = enabled;
        // The id is written back so that later saveAlarmConfig and deleteAlarmConfig calls address
        // this row.
        c.id = db.insertAlarm(c);
        return c;
    }

    @Test
    public void alarmsAreStoredUpdatedAndDeleted() {
        AlarmConfig a = AlarmConfig.createDefault();
        a.name = "Work";
        // The mask must come back unchanged from the row, as checked below.
        a.dayMask = 124;
        a.id = db.insertAlarm(a);
        AlarmConfig b = timer(60000, false);

        // With -1 getAlarmsAfter returns both rows; with a row's id it returns only that row, as
        // the next lines show.
        assertEquals(2, db.getAlarmsAfter(-1).size());
        List<AlarmConfig> one = db.getAlarmsAfter(a.id);
        assertEquals(1, one.size());
        assertEquals("Work", one.get(0).name);
        assertEquals(124, one.get(0).dayMask);

        b.enabled = true;
        // saveAlarmConfig returns the count of updated rows, 1 for an alarm that already has a
        // row.
        assertEquals(1, db.saveAlarmConfig(b));
        assertTrue(db.getAlarmsAfter(b.id).get(0).enabled);

        assertTrue(db.deleteAlarmConfig(a));
        assertEquals(0, db.getAlarmsAfter(a.id).size());
        // A second delete of the same alarm finds no row and returns false.
        assertFalse(db.deleteAlarmConfig(a));

        // the migration SQL of SettingsMigrator runs on this schema
        db.executeSql(String.format("UPDATE %s SET %s = 180 WHERE %s = 60 AND %s = 1",
                "AlarmConfig", "AlarmDuration", "AlarmDuration", "CustomAlarm"));
    }

    @Test
    public void nextScheduleIsTheEarliestEnabledAlarm() {
        // With no rows the result is null, not an empty item.
        assertNull(db.getNextSchedule(true));
        timer(-60000, true);                    // expired
        AlarmConfig soon = timer(120000, true);
        timer(60000, false);                    // disabled
        timer(600000, true);

        // Of the four timers the expired and the disabled one are passed over, and the +2 min one
        // wins over the +10 min one.
        ScheduleItem next = db.getNextSchedule(true);
        assertEquals(soon.id, next.configId);
        assertEquals(soon.alarmTime, next.triggerTime);
        // The flag changes the count: 2 with true, 3 with false, so one of the four rows is
        // counted only when the flag is false.
        assertEquals(2, next.badgeCount);
        assertEquals(3, db.getNextSchedule(false).badgeCount);
    }

    /**
     * Builds an unsaved station with a loopback stream URL and country "de"; its rowId is set only
     * by an insert or a merge.
     */
    private static RadioStation station(String dirbleId, String name) {
        RadioStation s = new RadioStation();
        s.dirbleId = dirbleId;
        s.stationName = name;
        s.streamUrl = "http://127.0.0.1/" + name;
        s.countryCode = "de";
        return s;
    }

    @Test
    public void mergeKeepsStarsAndUserStationsAndDropsStaleOnes() {
        RadioStation starred = station("1", "A");
        RadioStation stale = station("2", "B");
        // The first merge inserts both stations and gives them row ids; without that, saveStation
        // below would not update a row and return 1.
        db.mergeStationsForCountry(new ArrayList<>(Arrays.asList(starred, stale)), "de");
        starred.favorite = true;
        assertEquals(1, db.saveStation(starred));
        // A station with an empty dirbleId, inserted on its own instead of through the merge.
        RadioStation own = station("", "Mine");
        own.rowId = db.insertStation(own);

        RadioStation again = station("1", "A2");
        RadioStation fresh = station("3", "C");
        // Country "DE" still matches the rows stored as "de": again takes starred's row and B is
        // dropped.
        db.mergeStationsForCountry(new ArrayList<>(Arrays.asList(again, fresh)), "DE");
        // The merge matches by dirbleId "1": the new object takes the cached row id and star, and
        // its name A2 replaces A, as the favourites show.
        assertEquals(starred.rowId, again.rowId);
        assertTrue(again.favorite);
        assertTrue(fresh.rowId > 0);

        List<RadioStation> favorites = db.getFavorites();
        // The user's own station is listed with the starred one even though it was never starred.
        assertEquals(2, favorites.size());
        assertEquals("A2", favorites.get(0).stationName);
        assertEquals("Mine", favorites.get(1).stationName);

        // B was neither starred nor the user's: gone from the cache
        assertFalse(db.deleteStation(stale));
        // The user's station survived the second merge.
        assertTrue(db.deleteStation(own));
    }
}
