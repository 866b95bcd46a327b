package alarm.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapter.AlarmListAdapter;
import app.decoration.DividerDecoration;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util.ScheduleManager;
import app.util.ThemeHelper;

import com.briritor.wakemeapp.data.AlarmConfig;
import com.briritor.wakemeapp.shared.Const;

import app.interfaces.BackPressHandler;
import app.interfaces.ItemSelectionListener;
import app.interfaces.ThemedActivity;

import app.model.AlarmEvent;

/**
 * Shows the stored alarms. The host must implement ListHostListener, or onAttach throws
 * ClassCastException.
 */
public class AlarmListFragment extends Fragment implements AlarmListAdapter.AlarmsLoadedListener, AlarmListAdapter.AlarmActionListener, ItemSelectionListener, BackPressHandler {

    /**
     * Id handed to the adapter when alarms are reloaded.
     */
    private long highlightId = -1;
    private int colorScheme = Const.COLOR_SCHEME_BLUE;

    //UI elements
    private TextView emptyHint;
    private AppCompatActivity hostActivity;
    private Context context;

    private RecyclerView recyclerView;
    private AlarmListAdapter adapter;

    private ListHostListener listener;
    private ScheduleManager alarmScheduler;

    public interface ListHostListener {
        void setRecyclerView(RecyclerView listView);

        void onAlarmAction(AlarmEvent event, boolean waitToSend);
        void onAlarmIdSaved(long alarmId);

        void onEditRequested(AlarmConfig alarmConfig);
    }

    public static AlarmListFragment newInstance() {
        return new AlarmListFragment();
    }

    // Container Activity must implement this interface
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        this.context = context;
        this.hostActivity = (AppCompatActivity) getActivity();

        if (!(context instanceof ListHostListener)) {
            throw new ClassCastException("Container doesn't implement IListFragmentListener");
        }
        listener = (ListHostListener)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.fragment_main_list, container, false);
        ThemeHelper.applyTheme((ThemedActivity)hostActivity, context);

        // Save for later use
        colorScheme = ThemeHelper.getColorScheme();

        emptyHint = (TextView)rootView.findViewById(ViewIds.main_no_alarms_hint);

        recyclerView = (RecyclerView)rootView.findViewById(ViewIds.main_config_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        adapter = new AlarmListAdapter(context, hostActivity);
        adapter.setActionListener(this);
        adapter.setUse24Hour(!prefs.getBoolean("pref_key_12h_format", false));
        adapter.setColorTheme(colorScheme);
        adapter.setLoadListener(this);
        recyclerView.setAdapter(adapter);

        // Add decorations
        DividerDecoration dividerDecoration = new DividerDecoration(context, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerDecoration);

        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations keeps rows from cross-fading when refreshAlarm or
        // saveAlarm rebinds them. The instanceof check also rules out null.
        if (itemAnimator != null && itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        emptyHint = null;
        recyclerView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (listener != null) {

            // Detach list view from the listener
            listener.setRecyclerView(null);
        }

        context = null;
        listener = null;
    }

    @Override
    public void onResume() {

        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Update adapter with format preference and reload visible items
        if (adapter != null) {
            adapter.setUse24Hour(!prefs.getBoolean("pref_key_12h_format", false));
            // Reloaded on every resume, so changes made while paused, such as the 12-hour setting
            // or edits, show up.
            adapter.loadAlarms(highlightId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Registers list view with the listener
        if (listener != null) {
            listener.setRecyclerView(recyclerView);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLoaded(int numItems, int activeItemPosition) {

        if (emptyHint != null) {
            emptyHint.setVisibility(numItems == 0 ? View.VISIBLE : View.GONE);
        }

        //Scroll to active item
        if (recyclerView != null && activeItemPosition > -1) {
            recyclerView.scrollToPosition(activeItemPosition);
        }
    }

    @Override
    public void onItemSelected(long alarmId) {

        if (adapter == null) {
            // Invalid adapter
            return;
        }

        // Negative ids, such as the -1 sent after a cancel, have no row to refresh.
        if (alarmId < 0) {
            return;
        }

        adapter.refreshAlarm(alarmId);
    }

    /**
     * Handles a skip request for the alarm at the given position.
     * @param position of clicked alarm
     */
    @Override
    public void onSkip(int position) {

        AlarmConfig alarmConfig = adapter.getAlarm(position);

        if (alarmConfig == null) {
            return;
        }

        //Check if repeating alarm...
        if (!alarmConfig.enabled || alarmConfig.dayMask == 0) {
            return;
        }

        // The skip (or its undo) is stored first; the scheduler works the schedule out from the
        // stored alarms.
        AlarmConfig changedConfig = AlarmConfig.copyOf(alarmConfig);
        if (changedConfig.skipped) {
            changedConfig.resume();
        } else {
            changedConfig.skipNext(System.currentTimeMillis());
        }
        adapter.saveAlarm(changedConfig);

        // The scheduler is created lazily on the first skip and then reused.
        if (alarmScheduler == null) {
            alarmScheduler = new ScheduleManager(context);
        }

        AlarmEvent eventToFire;

        // Fire event to indicate an alarm has been enabled or disabled
        if (alarmConfig.skipped) {

            alarmScheduler.startSchedule(alarmConfig.id);

            eventToFire = AlarmEvent.AlarmActivated;
        } else {

            alarmScheduler.stopSchedule(alarmConfig.id);

            eventToFire = AlarmEvent.AlarmDeactivated;
        }

        if (listener != null) {
            listener.onAlarmAction(eventToFire, true);
            listener.onAlarmIdSaved(alarmConfig.id);
        }
    }

    /**
     * Handles a click on the alarm at the given position.
     * @param position of clicked item
     */
    @Override
    public void onItemClick(int position) {

        AlarmConfig alarm = adapter.getAlarm(position);

        if (alarm == null) {
            return;
        }

        AlarmConfig alarmConfig = AlarmConfig.copyOf(alarm);
        alarmConfig.enabled = !alarmConfig.enabled;

        if (listener != null)
        {
            // Fire event to indicate an alarm has been enabled or disabled
            AlarmEvent alarmEvent = alarmConfig.enabled ? AlarmEvent.AlarmActivated : AlarmEvent.AlarmDeactivated;
            listener.onAlarmAction(alarmEvent, true);
        }

        adapter.saveAlarm(alarmConfig);

        //Save active state
        if (listener != null) {
            listener.onAlarmIdSaved(alarmConfig.id);
        }
    }

    @Override
    public void onTimeChanged(long time) {

        if (adapter != null) {
            adapter.setCurrentTime(time);
        }
    }

    /**
     * Opens detail display for the alarm at the given position.
     * @param position of the alarm config to be edited
     */
    @Override
    public void onItemLongClick(int position) {

        AlarmConfig alarmConfig = adapter.getAlarm(position);

        if (alarmConfig == null) {
            return;
        }

        // Open detail view
        if (listener != null) {
            listener.onEditRequested(alarmConfig);
        }
    }
}
