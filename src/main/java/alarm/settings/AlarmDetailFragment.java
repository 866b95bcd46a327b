/*
 * Edits one alarm configuration on a detail screen that flips between a clock page and a countdown
 * page. The config comes from the fragment arguments, or a default is created, and it is handed to
 * the AlarmClock and WeekDayPicker views. Accept, cancel, back and enabled-state changes read the
 * config back from the AlarmClock, save or delete it through the host's database helper, and
 * report the outcome through DetailListener. The host must implement both DetailListener and
 * DatabaseProvider. View fields are non-null only between onCreateView and onDestroyView.
 */
package alarm.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.database.AlarmDatabaseHelper;
import app.resources.AnimRes;
import app.resources.AttrRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.util.ThemeHelper;

import com.briritor.wakemeapp.data.AlarmConfig;
import com.briritor.wakemeapp.ui.controls.AlarmClock;
import com.briritor.wakemeapp.ui.controls.SafeViewFlipper;
import com.briritor.wakemeapp.ui.controls.WeekDayPicker;
import com.briritor.wakemeapp.ui.controls.material.ButtonFlat;

import app.interfaces.AlarmClockCallbacks;
import app.interfaces.BackPressHandler;
import app.interfaces.DatabaseProvider;
import app.interfaces.SettingsActionListener;

import app.model.AlarmEvent;
import app.model.AlarmType;

public class AlarmDetailFragment extends Fragment implements View.OnClickListener, AlarmClock.Listener, AlarmClockCallbacks, SettingsActionListener, BackPressHandler {

    private Context context;
    private FragmentActivity hostActivity;

    /**
     * Callbacks the host must implement, which onAttach checks. onAlarmSelected tells the host
     * which alarm to show next: the edited id after a save, or -1 after cancel or delete.
     */
    public interface DetailListener {
        void onAlarmSelected(long alarmId, boolean detailOnly);
        void onAlarmIdSaved(long alarmId);
        void onAlarmAction(AlarmEvent event, boolean waitToSend);
        void onAlarmUpdated(AlarmConfig alarmConfig);
    }

    private DetailListener listener;

    private SafeViewFlipper alarmTypeFlipper;
    private WeekDayPicker weekDayPicker;
    private Button timerToggleButton;
    private ButtonFlat acceptButton;
    private ButtonFlat cancelButton;
    private AlarmClock alarmClock;

    private DatabaseProvider dbProvider;

    private boolean detailOnly;
    /**
     * Filled in onCreate and given to both views in onCreateView. The button and back handlers
     * read the config from alarmClock, not from this field.
     */
    private AlarmConfig alarmConfig;

    /**
     * While the countdown runs, the toggle shows the hot stop style and the cancel button reads
     * delete. Otherwise the toggle takes the theme's raised button background and the start text.
     * Returns early once the view has been destroyed.
     */
    private void updateTimerButton() {

        if (alarmClock == null) {
            return;
        }

        if (alarmClock.isTimerRunning()) {
            cancelButton.setText(getResources().getString(StringResources.button_delete));
            timerToggleButton.setBackgroundResource(DrawableIds.raised_button_selector_hot);
            timerToggleButton.setText(getResources().getString(StringResources.main_timer_stop));
        }
        else {
            // The background comes from a theme attribute, so hostActivity must already be set by
            // onActivityCreated.
            timerToggleButton.setBackgroundResource(ThemeHelper.resolveResourceId(hostActivity, AttrRes.raised_button_bg));
            timerToggleButton.setText(getResources().getString(StringResources.main_timer_start));
        }
    }

    /**
     * Jumps straight to the page for the alarm type, child 0 for clock and child 1 for countdown.
     * Clearing the animations first stops the fade set by switchView from playing on restore. The
     * cancel button reads cancel for a new alarm and delete for a stored one.
     */
    private void updateViewState(AlarmType alarmType, boolean isNewAlarm) {

        if (alarmTypeFlipper != null) {

            alarmTypeFlipper.setInAnimation(null);
            alarmTypeFlipper.setOutAnimation(null);

            if (alarmType == AlarmType.Clock) {
                alarmTypeFlipper.setDisplayedChild(0);
            } else {
                alarmTypeFlipper.setDisplayedChild(1);
                updateTimerButton();
            }
        }

        if (cancelButton != null) {
            String text = getResources().getString(isNewAlarm ? StringResources.button_cancel : StringResources.button_delete);
            cancelButton.setText(text);
        }
    }

    private void notifyReleased() {
        if (listener != null) {
            listener.onAlarmAction(AlarmEvent.Release, true);
        }
    }

    /**
     * Deletes only stored alarms, those with an id above 0. AlarmDeleted is sent before the
     * database call, and onAlarmIdSaved is sent only if the delete reports success.
     */
    private void deleteAlarm() {

        AlarmConfig alarmConfig = alarmClock.getAlarmConfig();

        if (alarmConfig.id > 0) {
            if (listener != null) {
                listener.onAlarmAction(AlarmEvent.AlarmDeleted, true);
            }

            if (getAlarmDao().deleteAlarmConfig(alarmConfig)) {
                if (listener != null) {
                    listener.onAlarmIdSaved(alarmConfig.id);
                }
            }
        }
    }

    private AlarmDatabaseHelper getAlarmDao() {
        return dbProvider.getDatabaseHelper();
    }

    /**
     * Arguments survive fragment re-creation. A null config makes onCreate build a default alarm.
     */
    public static AlarmDetailFragment newInstance(boolean detailOnly, AlarmConfig alarmConfig) {

        AlarmDetailFragment fragment = new AlarmDetailFragment();

        // Pass arguments
        Bundle args = new Bundle();
        args.putBoolean("param_detail_only", detailOnly);
        args.putParcelable("param_config_parcel", alarmConfig);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Saves passed alarm configuration and returns the event to fire,
     * or None if the alarm clock view is not available.
     */
    private AlarmEvent saveAlarm(AlarmConfig alarmConfig) {

        AlarmEvent result = AlarmEvent.None;

        if (alarmClock == null) {
            return result;
        }

        // Both paths, update and insert, report AlarmAdded.
        result = AlarmEvent.AlarmAdded;
        long alarmId = alarmConfig.id;

        AlarmDatabaseHelper dao = getAlarmDao();

        // An id above 0 updates the stored row. Otherwise the row is inserted and the new id is
        // written back into the config, so callers such as onClick see it afterwards.
        if (alarmId > 0) {
            dao.saveAlarmConfig(alarmConfig);
        } else {
            alarmConfig.id = dao.insertAlarm(alarmConfig);
        }

        if (listener != null) {
            listener.onAlarmIdSaved(alarmConfig.id);
        }

        return result;
    }

    /**
     * Normalises a config before saving. Clock alarms take the picker's day mask. Countdowns get
     * mask 0 and, when externalEdit is true, a reset start time. Stored alarms also lose any
     * snooze count and snooze minutes.
     */
    private void prepareConfig(AlarmConfig config, boolean externalEdit) {

        if (config.alarmType == AlarmType.Clock) {
            //Copy day mask if alarm clock
            config.dayMask = weekDayPicker.getDayMask();
        } else {
            if (externalEdit) {
                config.resetStartTime();
            }

            //Clear day mask for countdowns
            config.dayMask = 0;
        }
        
        if (config.id > 0) {
            config.snoozeCount = 0;
            config.snoozeMinutes = 0;
        }
    }

    // Container Activity must implement this interface
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        this.context = context;

        // Both casts are checked here, so a host of the wrong type fails at attach rather than at
        // the first callback.
        if (!(context instanceof DetailListener)) {
            throw new ClassCastException("Container doesn't implement IDetailFragmentListener");
        }
        listener = (DetailListener)context;

        // Require database provider in container
        if (!(context instanceof DatabaseProvider)) {
            throw new ClassCastException("Container doesn't implement IDBProvider");
        }
        dbProvider = (DatabaseProvider) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            detailOnly = args.getBoolean("param_detail_only");

            // Store alarm config for later
            alarmConfig = args.getParcelable("param_config_parcel");
            if (alarmConfig == null) {
                // Otherwise a new alarm will be created
                alarmConfig = AlarmConfig.createDefault();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(LayoutIds.fragment_main_detail, container, false);

        // View flipper for transition between alarm clock and countdown view
        alarmTypeFlipper = (SafeViewFlipper)rootView.findViewById(ViewIds.main_alarmtype_flipper);

        weekDayPicker = (WeekDayPicker)rootView.findViewById(ViewIds.main_weekday_picker);
        // Both views get this fragment as their feedback provider and the same config object.
        weekDayPicker.setFeedbackProvider(this);
        weekDayPicker.setAlarmConfig(alarmConfig);

        timerToggleButton = (Button)rootView.findViewById(ViewIds.main_timer_toggle_btn);
        timerToggleButton.setOnClickListener(this);

        alarmClock = (AlarmClock)rootView.findViewById(ViewIds.main_alarmclock);
        alarmClock.setAlarmConfig(alarmConfig);
        alarmClock.setFeedbackProvider(this);
        alarmClock.setListener(this);
        alarmClock.inDetailView = true;

        acceptButton = (ButtonFlat)rootView.findViewById(ViewIds.main_btn_accept);
        acceptButton.setOnClickListener(this);
        cancelButton = (ButtonFlat)rootView.findViewById(ViewIds.main_btn_cancel);
        cancelButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Nulling the views makes the null checks in updateTimerButton, setButtonsEnabled,
        // onResume and onTimeChanged skip work while the fragment instance outlives its layout.
        super.onDestroyView();

        alarmTypeFlipper = null;
        weekDayPicker = null;
        timerToggleButton = null;
        alarmClock = null;
        acceptButton = null;
        cancelButton = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Once these are cleared, every listener call guarded by a null check becomes a no-op.
        context = null;
        listener = null;
        dbProvider = null;
    }

    @Override
    public void onResume() {

        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The stored preference is the 12-hour flag, so 24-hour format is its negation. When the
        // key is missing, the default false gives 24-hour format.
        boolean is24HoursFormat = !prefs.getBoolean("pref_key_12h_format", false);
        boolean minutesGrid = prefs.getBoolean("pref_key_minute_grid", false);

        if (alarmClock != null) {
            alarmClock.set24HourFormat(is24HoursFormat);
            alarmClock.setMinuteGrid(minutesGrid);

            alarmClock.refresh();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // hostActivity is first set here. That is why updateViewState, which reaches
        // updateTimerButton, runs only after this line.
        hostActivity = requireActivity();

        // After re-creation, the saved config replaces the argument config on both views, and the
        // page is chosen from it. An id of 0 marks a new alarm.
        if (savedInstanceState != null) {
            // Restore alarm
            AlarmConfig alarmConfig = savedInstanceState.getParcelable("state_alarm_config");

            if (alarmConfig != null) {
                if (alarmClock != null) {
                    alarmClock.setAlarmConfig(alarmConfig);
                }

                if (weekDayPicker != null) {
                    weekDayPicker.setAlarmConfig(alarmConfig);
                }

                updateViewState(alarmConfig.alarmType, alarmConfig.id == 0);
            }

            // Restore display info
            detailOnly = savedInstanceState.getBoolean("param_detail_only");
        } else {
            updateViewState(alarmConfig.alarmType, alarmConfig.id == 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Store current alarm
        if (alarmClock != null) {
            AlarmConfig alarmConfig = alarmClock.getAlarmConfig();
            if (alarmConfig != null) {
                if (weekDayPicker != null) {
                    // Copies the picker's current days into the config before it is parcelled, so
                    // a restore shows the edited days.
                    alarmConfig.dayMask = weekDayPicker.getDayMask();
                }

                outState.putParcelable("state_alarm_config", alarmConfig);
            }
        }

        // Store display info
        outState.putBoolean("param_detail_only", detailOnly);
    }

    /**
     * Saves at once when the enabled state changes. The new state is passed as externalEdit, so
     * enabling a countdown resets its start time. Apart from onAlarmIdSaved, no event is sent
     * here.
     */
    @Override
    public void onAlarmEnabledChanged(boolean enabled) {

        AlarmConfig alarmConfig = alarmClock.getAlarmConfig();
        prepareConfig(alarmConfig, enabled);
        saveAlarm(alarmConfig);

        updateTimerButton();
    }

    @Override
    public void setButtonsEnabled(final boolean enabled) {

        // Skipped when the view is already gone. hostActivity must be set by then.
        if (acceptButton == null) {
            return;
        }

        // Can be called off the UI thread, so the view changes are posted. The views are checked
        // again inside run(), since onDestroyView may have cleared them by then.
        hostActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (acceptButton == null) {
                    return;
                }

                timerToggleButton.setEnabled(enabled);
                acceptButton.setEnabled(enabled);
            }
        });
    }

    /**
     * Writes nothing to the database. It hands the config, with the picker's day mask, to the host
     * through onAlarmUpdated.
     */
    @Override
    public void onSaveRequested() {

        // Save current day mask
        AlarmConfig alarmConfig = alarmClock.getAlarmConfig();
        alarmConfig.dayMask = weekDayPicker.getDayMask();

        if (listener != null) {
            listener.onAlarmUpdated(alarmConfig);
        }
    }

    @Override
    public void onTimeChanged(long milliSeconds) {
        if (alarmClock != null) {
            alarmClock.updateTime(milliSeconds);
        }
    }

    /**
     * Forwards AlarmClock state events to the host unchanged.
     */
    @Override
    public void onStateChanged(AlarmEvent event, boolean waitToSend) {

        if (listener != null) {
            listener.onAlarmAction(event, waitToSend);
        }
    }

    @Override
    public void onClick(View view) {

        // Accept normalises and saves the config, fires the returned event, then asks the host to
        // show this id. For a new alarm, that is the id saveAlarm just set.
        if (view == acceptButton) {

            AlarmConfig alarmConfig = alarmClock.getAlarmConfig();
            prepareConfig(alarmConfig, false);

            AlarmEvent eventToFire = saveAlarm(alarmConfig);

            if (eventToFire != AlarmEvent.None) {
                if (listener != null) {
                    listener.onAlarmAction(eventToFire, true);
                }
            }

            if (listener != null) {
                listener.onAlarmSelected(alarmConfig.id, detailOnly);
            }

        } else if (view == cancelButton) {

            // A stored alarm is deleted. A new one is only released. Both cases then navigate with
            // -1.
            AlarmConfig alarmConfig = alarmClock.getAlarmConfig();
            if (alarmConfig.id > 0) {
                deleteAlarm();
            } else {
                notifyReleased();
            }

            if (listener != null) {
                listener.onAlarmSelected(-1, detailOnly);
            }

        } else if (view == timerToggleButton) {
            if (alarmClock != null) {
                alarmClock.toggleTimer();
            }
        }
    }

    @Override
    public void onReleaseRequested() {
        if (listener != null) {
            listener.onAlarmAction(AlarmEvent.Release, true);
        }
    }

    @Override
    public void switchView(AlarmType alarmType) {

        // Animated counterpart of updateViewState. It steps back to child 0 for clock and forward
        // otherwise, which relies on the same two-page order.
        alarmTypeFlipper.setInAnimation(context, AnimRes.fade_in);
        alarmTypeFlipper.setOutAnimation(context, AnimRes.fade_out);

        updateTimerButton();

        if (alarmType == AlarmType.Clock) {
            alarmTypeFlipper.showPrevious();
        } else {
            alarmTypeFlipper.showNext();
        }
    }

    @Override
    public boolean onBackPressed() {

        // Every path consumes the back press. When the clock view refuses to go back, nothing else
        // happens.
        if (!alarmClock.canGoBack()) {
            return true;
        }

        AlarmConfig alarmConfig = alarmClock.getAlarmConfig();
        // A stored alarm is saved as on accept. A new alarm with id 0 is left unsaved, yet the
        // host is still told to show id 0.
        if (alarmConfig.id > 0) {
            // Store active alarm
            prepareConfig(alarmConfig, false);

            AlarmEvent eventToFire = saveAlarm(alarmConfig);

            if (eventToFire != AlarmEvent.None) {
                if (listener != null) {
                    listener.onAlarmAction(eventToFire, true);
                }
            }
        }

        // Return to list of alarms
        if (listener != null) {
            listener.onAlarmSelected(alarmConfig.id, detailOnly);
        }

        return true;
    }
}
