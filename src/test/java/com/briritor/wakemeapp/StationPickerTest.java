/*
 * Drives StationPickerActivity under Robolectric as a user would, through its search field, list
 * rows, star buttons, add form and long-press menu, then checks the visible list, the station
 * database and the stored preferences. Every test opens the activity through open, which builds
 * it, runs it to the resumed state and drains the main looper. Because setUp makes AsyncTasks run
 * inline, each idle delivers the loader results queued on that looper. The helpers search, row and
 * names read state only after such an idle, and they force a layout of the list so that its rows
 * are bound before they are read.
 */
package com.briritor.wakemeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.wakemeapp.services.RadioWidgetService;
import com.briritor.wakemeapp.ui.activities.StationPickerActivity;
import com.briritor.wakemeapp.widget.providers.RadioWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.appwidget.AppWidgetManager;

import java.util.ArrayList;
import java.util.List;

import app.database.AlarmDatabaseHelper;
import app.database.RadioStation;
import app.model.SoundSource;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * The station picker as a user drives it: favourites on open, country search in the bundled
 * station database, name filter, star, add/remove, and the pick for the alarm or a radio widget.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StationPickerTest {

    /**
     * Application context shared by the database helpers, the preferences and the intents in each
     * test.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The loader's AsyncTasks run at once; their results arrive on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void opensWithFavourites() {
        // Inserted straight into the database before the activity exists; the picker must list it
        // with no search, since it opens with favourites.
        RadioStation fav = new RadioStation();
        fav.stationName = "Kitchen Radio";
        fav.streamUrl = "http://127.0.0.1:1/kitchen";
        fav.favorite = true;
        new AlarmDatabaseHelper(context).insertStation(fav);

        StationPickerActivity activity = open(null);
        assertEquals(List.of("Kitchen Radio"), names(activity));
    }

    @Test
    public void searchForTwoCountriesListsTheirStations() {
        StationPickerActivity activity = open(null);
        // Both lower- and upper-case codes return stations here, and the second search replaces
        // the first result list rather than adding to it.
        search(activity, "de");
        assertEquals(List.of("Deutschlandfunk", "Deutschlandfunk Kultur", "NDR 2"), names(activity));
        search(activity, "AT");
        assertEquals(List.of("FM4", "Oe1"), names(activity));
    }

    @Test
    public void filterNarrowsTheList() {
        StationPickerActivity activity = open(null);
        search(activity, "de");
        // Submit is false, so the text is only typed, not submitted: it narrows the current
        // country list by name instead of starting a new country search, and idle lets the
        // filtered list arrive.
        searchView(activity).setQuery("kultur", false);
        idle();
        assertEquals(List.of("Deutschlandfunk Kultur"), names(activity));
    }

    @Test
    public void starredStationIsThereOnNextOpen() {
        StationPickerActivity activity = open(null);
        search(activity, "gb");
        // Stars the second row of the country list; the fresh picker opened afterwards shows
        // favourites, so only that station may appear.
        row(activity, 1).findViewById(ViewIds.stationpicker_row_item_favorite).performClick();
        idle();
        // A newly built activity reads the favourites again from the database, so the check proves
        // that the star was stored, not only drawn.
        activity.finish();

        assertEquals(List.of("BBC World Service"), names(open(null)));
    }

    @Test
    public void unknownCountryShowsEmptyState() {
        StationPickerActivity activity = open(null);
        search(activity, "zz");
        assertEquals(0, names(activity).size());
        // An empty result is shown as a hidden list plus a hint; names returns an empty list
        // whenever the list is not visible.
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.station_picker_no_stations_hint).getVisibility());
    }

    @Test
    public void addedStationComesAndRemovedGoes() {
        StationPickerActivity activity = open(null);
        // The floating button opens the add form and the accept button saves it; the new station
        // must show in this list and in a freshly opened picker.
        activity.findViewById(ViewIds.station_fab).performClick();
        ((EditText) activity.findViewById(ViewIds.station_name)).setText("My Stream");
        ((EditText) activity.findViewById(ViewIds.station_url)).setText("http://127.0.0.1:1/my");
        activity.findViewById(ViewIds.stationpicker_btn_accept).performClick();
        idle();
        assertEquals(List.of("My Stream"), names(activity));
        assertEquals(List.of("My Stream"), names(open(null)));

        // A long press opens a dialog of choices; item 1 is the removal, after which the station
        // is gone from both this list and a new picker.
        row(activity, 0).findViewById(ViewIds.station_listitem).performLongClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks position 1 with id 1 and no item view.
        dialog.getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals(0, names(activity).size());
        assertEquals(0, names(open(null)).size());
    }

    /** A row touched while the list changes (here by the filter) has no position yet: nothing happens. */
    @Test
    public void rowTouchedDuringAListChangeDoesNothing() {
        StationPickerActivity activity = open(null);
        search(activity, "de");
        // Captured before the filter changes; with no idle in between, the adapter change is still
        // pending, so this row's holder has no adapter position when it is touched.
        View held = row(activity, 0);
        searchView(activity).setQuery("kultur", false);

        held.findViewById(ViewIds.station_listitem).performClick();
        held.findViewById(ViewIds.station_listitem).performLongClick();
        held.findViewById(ViewIds.stationpicker_row_item_favorite).performClick();
        idle();
        // Each check covers one of the touches: no sound stored by the click, no finish, no dialog
        // from the long press, and no favourite from the star.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_sound", ""));
        assertFalse(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, new AlarmDatabaseHelper(context).getFavorites().size());
    }

    @Test
    public void pickBecomesTheAlarmSound() {
        StationPickerActivity activity = open(null);
        search(activity, "fr");
        row(activity, 0).findViewById(ViewIds.station_listitem).performClick();
        idle();

        // The pick is stored as a serialized SoundSource string under pref_key_sound, and
        // SoundSource parses it back into type, name and URI.
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_sound", "");
        SoundSource source = new SoundSource(context, stored);
        assertEquals(SoundSource.SoundType.Radiostream, source.getType());
        assertEquals("FIP", source.getName());
        assertEquals("http://icecast.radiofrance.fr/fip-midfi.mp3", source.getUri());
        // In alarm mode a pick also ends the picker with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickInWidgetModeBecomesTheWidgetsStation() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // A widget is created in the shadow AppWidgetManager so the picker gets a real widget id
        // whose views it can update.
        int widgetId = widgets.createWidget(RadioWidgetProvider.class, LayoutIds.radio_widget);

        // These two extras switch the pick target from the alarm sound to the given widget.
        Intent intent = new Intent(context, StationPickerActivity.class)
                .putExtra("Station_Picker_Mode", "Widget")
                .putExtra("Widget_Radio_Sender_Id", widgetId);
        StationPickerActivity activity = open(intent);
        search(activity, "ch");
        row(activity, 0).findViewById(ViewIds.station_listitem).performClick();
        idle();

        // The station is stored under a key built from the widget id, the widget's views show its
        // name, and pref_key_sound must stay empty.
        String key = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(RadioWidgetService.getStationKey(widgetId), "");
        assertEquals("Radio Swiss Classic", new app.radio.RadioStation(context, key).getName());
        TextView shown = widgets.getViewFor(widgetId).findViewById(ViewIds.widget_radio_station_info_main);
        assertEquals("Radio Swiss Classic", shown.getText().toString());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_sound", ""));
    }

    // ------------------------------------------------------------------ helpers

    private StationPickerActivity open(Intent intent) {
        // With no intent, a plain intent with no extras is used, which is alarm-sound mode.
        if (intent == null)
            intent = new Intent(context, StationPickerActivity.class);
        // setup() takes the activity through create, start, resume and visible before the looper
        // is drained.
        StationPickerActivity activity = Robolectric.buildActivity(StationPickerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs every task due on the main looper, including loader results posted by the inline
        // AsyncTasks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(StationPickerActivity activity, String countryCode) {
        // Submitting triggers a country search, unlike setQuery with submit false, which only
        // filters.
        searchView(activity).setQuery(countryCode, true);
        idle();
    }

    /** The search field of the action bar, opened as a user opens it (tap on the search item). */
    private static SearchView searchView(Activity activity) {
        // The search field can be missing or collapsed until the action item is tapped, so the
        // view tree is searched again after the tap.
        SearchView view = find(activity.getWindow().getDecorView(), SearchView.class);
        if (view == null || !view.isShown()) {
            activity.findViewById(ViewIds.action_search).performClick();
            idle();
            view = find(activity.getWindow().getDecorView(), SearchView.class);
        }
        if (view == null)
            throw new AssertionError("no search field");
        return view;
    }

    /**
     * Depth-first search that counts the root itself and returns the first match in child order,
     * or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(ViewIds.station_picker_listview);
        // Measures and lays out the list at 720 by 1280 px, which is 360 by 640 dp at the xhdpi
        // density set in @Config, so RecyclerView binds its rows without a window layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static View row(Activity activity, int position) {
        // Lays out the list first, so the holder for the position is bound before its view is
        // returned.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(Activity activity) {
        RecyclerView list = list(activity);
        List<String> names = new ArrayList<>();
        // A hidden list counts as empty, as in the no-stations state, even if its adapter still
        // holds items.
        if (list.getVisibility() != View.VISIBLE)
            return names;
        // Reads each row's name view in adapter order, so the result shows the list's sort order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(ViewIds.stationpicker_row_item_name)).getText().toString());
        }
        return names;
    }
}
