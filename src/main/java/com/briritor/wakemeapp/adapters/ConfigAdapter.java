/*
 * Shows the saved alarm configurations in a RecyclerView and keeps the shown list in step with the
 * database. loadData reads every config on a background thread, sorts it and swaps it in on the UI
 * thread. add, update and delete first write through DbHelper and change the in-memory list only
 * when that write succeeds. Each change re-sorts by AlarmConfig's own ordering and tells the
 * RecyclerView and, if one is set, the IItemsObserver how many items there are and which position
 * to focus. onBindViewHolder turns each config into a time string, an optional snooze label,
 * coloured weekday letters and theme-dependent bell and switch icons.
 */
package com.briritor.wakemeapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritor.wakemeapp.R;
import com.briritor.wakemeapp.data.AlarmConfig;
import com.briritor.wakemeapp.data.DbHelper;
import com.briritor.wakemeapp.shared.Const;
import com.briritor.wakemeapp.util.BitmaskHelper;
import com.briritor.wakemeapp.util.ThemeHelper;
import com.briritor.wakemeapp.util.TimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ConfigAdapter extends RecyclerView.Adapter<ConfigAdapter.ConfigListItemViewHolder> {

    //Member Vars

    public final static int INVALID_FOCUS_POS = -1;
    /**
     * Null until the first loadData finishes; getItemCount and getItemPos treat null as empty.
     */
    // Empty until the first load replaces it, so add and delete work before that.
    private List<AlarmConfig> _Items = new ArrayList<>();
    private IItemsObserver _Observer;
    /**
     * Read by every bind; set24hFormat changes it and rebinds all rows.
     */
    private boolean _Is24HourFormat;
    private final Context _CTX;
    private final Activity _ACT;
    private final DbHelper _DbHelper;
    /**
     * One Calendar reused by every bind to turn a config's TimeStamp into a time string, so rows
     * do not each allocate one; RecyclerView binds on the UI thread, so binds never share it at
     * the same time.
     */
    private final Calendar _FormatCalendar;

    /**
     * Font and theme colours are resolved once from the activity's theme attributes; setColorTheme
     * re-reads only the two theme colours.
     */
    private int _ColorPrimary;
    private int _ColorSecondary;
    private int _ColorDisabled;
    private int _ColorTheme;
    private int _ColorThemeDisabled;

    /**
     * Drawables for active rows follow the colour scheme chosen in setColorTheme, while the "off"
     * drawables depend only on night mode as read in the constructor.
     */
    private int _ResIdActiveBell;
    private int _ResIdActiveBellOff;
    private int _ResIdActiveBellSnooze;
    private int _ResIdSwitchOn;
    private int _ResIdSwitchOff;

    /**
     * Weekday abbreviations joined in onBindViewHolder; the span offsets there expect each one to
     * be two characters long.
     */
    private final String _StringWeekdayMo;
    private final String _StringWeekdayTu;
    private final String _StringWeekdayWe;
    private final String _StringWeekdayTh;
    private final String _StringWeekdayFr;
    private final String _StringWeekdaySa;
    private final String _StringWeekdaySu;

    //Ctor

    public ConfigAdapter(final Context argCTX, final Activity argACT) {
        _CTX = argCTX;
        _ACT = argACT;

        _DbHelper = new DbHelper(argCTX);

        _FormatCalendar = Calendar.getInstance();

        final Resources res = argCTX.getResources();

        _ColorPrimary = ThemeHelper.getAttributeColor(_ACT, R.attr.colorFontPrimary);
        _ColorSecondary = ThemeHelper.getAttributeColor(_ACT, R.attr.colorFontSecondary);
        _ColorDisabled = ThemeHelper.getAttributeColor(_ACT, R.attr.colorFontDisabled);
        _ColorTheme = ThemeHelper.getAttributeColor(_ACT, R.attr.colorPrimary);
        _ColorThemeDisabled = ThemeHelper.getAttributeColor(_ACT, R.attr.colorPrimaryAlpha);

        _ResIdActiveBell = R.drawable.ic_list_bell_blue;
        _ResIdActiveBellOff = ThemeHelper.getIsNightMode() ? R.drawable.ic_list_bell_off_dark : R.drawable.ic_list_bell;
        _ResIdActiveBellSnooze = R.drawable.ic_list_bell_snooze_blue;
        _ResIdSwitchOn = R.drawable.ic_switch_on_blue;
        _ResIdSwitchOff = ThemeHelper.getIsNightMode() ? R.drawable.ic_switch_off_dark : R.drawable.ic_switch_off;

        _StringWeekdayMo = res.getString(R.string.alarmclock_abbrev_monday);
        _StringWeekdayTu = res.getString(R.string.alarmclock_abbrev_tuesday);
        _StringWeekdayWe = res.getString(R.string.alarmclock_abbrev_wednesday);
        _StringWeekdayTh = res.getString(R.string.alarmclock_abbrev_thursday);
        _StringWeekdayFr = res.getString(R.string.alarmclock_abbrev_friday);
        _StringWeekdaySa = res.getString(R.string.alarmclock_abbrev_saturday);
        _StringWeekdaySu = res.getString(R.string.alarmclock_abbrev_sunday);
    }

    //Public

    public void loadData(final long argFocusId) {
        final AsyncLoader asyncTask = new AsyncLoader();
        asyncTask.PostFetchFocusId = argFocusId;
        asyncTask.execute();
    }

    public void setItemsObserver(final IItemsObserver argObserver) {
        _Observer = argObserver;
    }

    /**
     * Rebinds all rows only when the format actually changes, since the flag affects every time
     * label.
     */
    public void set24hFormat(final boolean arg24HourFormat) {
        if (_Is24HourFormat != arg24HourFormat) {
            _Is24HourFormat = arg24HourFormat;
            notifyDataSetChanged();
        }
    }

    /**
     * Writes to the database first; a returned id of 0 or less leaves the list and views
     * untouched. After sorting, the new row's position is looked up by id so the insert is
     * reported where the item really went.
     */
    public void add(final AlarmConfig argAlarmConfig) {
        if (argAlarmConfig == null) return;
        final long id = _DbHelper.addAlarmConfig(argAlarmConfig);
        if (id > 0) {
            argAlarmConfig.Id = id;
            _Items.add(argAlarmConfig);
            Collections.sort(_Items);
            notifyItemInserted(getItemPos(id));
            if (_Observer != null)
                _Observer.onListItemsChanged(_Items.size(), INVALID_FOCUS_POS);
        }
    }

    /**
     * Only configs already in the list are replaced; the list is re-sorted and fully rebound
     * because a changed time can move the item to another position.
     */
    public void update(final AlarmConfig argAlarmConfig) {
        if (argAlarmConfig == null) return;
        final int rowsAffected = _DbHelper.updateAlarmConfig(argAlarmConfig);
        if (rowsAffected > 0) {
            final int index = getItemPos(argAlarmConfig.Id);
            if (index >= 0) {
                _Items.set(index, argAlarmConfig);
                Collections.sort(_Items);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns true only when the database delete succeeds and the config was found in the list.
     * The observer still hears the new count after a successful database delete even if the item
     * was not listed.
     */
    public boolean delete(final AlarmConfig argAlarmConfig) {
        if (argAlarmConfig == null) return false;
        boolean success = false;
        if (_DbHelper.deleteAlarmConfig(argAlarmConfig)) {
            final int listPos = getItemPos(argAlarmConfig.Id);
            if (listPos >= 0) {
                _Items.remove(listPos);
                notifyItemRemoved(listPos);
                success = true;
            }
            if (_Observer != null)
                _Observer.onListItemsChanged(_Items.size(), INVALID_FOCUS_POS);
        }
        return success;
    }

    /**
     * Re-reads one config by id from the database and, only when exactly one row comes back,
     * passes it to update, which writes it back and refreshes its row; zero or several rows change
     * nothing.
     */
    public void invalidate(final long argId) {
        final List<AlarmConfig> acList = _DbHelper.getAllAlarmConfigs(argId);
        if (acList.size() == 1) {
            AlarmConfig ac = acList.get(0);
            update(ac);
        }
    }

    /**
     * Linear scan by id; returns -1 for id -1, a null or empty list, or no match.
     */
    private int getItemPos(final long argId) {
        if (argId == -1 || _Items == null || _Items.size() == 0)
            return -1;
        for (int i = 0; i < _Items.size(); i++) {
            if (_Items.get(i).Id == argId) {
                return  i;
            }
        }
        return  -1;
    }

    //Override

    @Override
    public ConfigListItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.config_list_item, viewGroup, false);
        return new ConfigListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ConfigListItemViewHolder viewHolder, final int position) {

        // Positions index straight into _Items, which add, update and the loader keep sorted.
        final AlarmConfig ac = _Items.get(position);

        // Snooze is on for any positive SnoozeMinutes; it picks both the extra label and the
        // snooze bell icon.
        final boolean snooze = ac.SnoozeMinutes > 0;
        _FormatCalendar.setTime(ac.TimeStamp);
        final String timeAsString = TimeHelper.getFormattedTimeString(_FormatCalendar, _Is24HourFormat);

        viewHolder.TimeTextView.setTextColor(ac.IsActive ? _ColorPrimary : _ColorDisabled);
        viewHolder.TimeTextView.setText(timeAsString);

        if (snooze) {
            // For example, 10 snooze minutes gives "+10min".
            final String snoozeTime = String.format("+%smin", String.valueOf(ac.SnoozeMinutes));
            viewHolder.TimeSnoozeTextView.setText(snoozeTime);
            viewHolder.TimeSnoozeTextView.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.TimeSnoozeTextView.setVisibility(View.GONE);
        }

        // Selected days use the theme colour and unselected ones the secondary font colour; an
        // inactive alarm dims both, to the translucent theme colour and the disabled colour.
        final int activeColor = ac.IsActive ? _ColorTheme : _ColorThemeDisabled;
        final int pasivColor = ac.IsActive ? _ColorSecondary : _ColorDisabled;

        // With two-letter abbreviations the text is 26 characters, e.g. "Mo  Tu  We  Th  Fr  Sa
        // Su"; each day's span covers its two letters plus the two following spaces, so Monday is
        // 0 to 4, and Sunday, with no trailing spaces, is 24 to 26.
        final SpannableString spanString = new SpannableString(String.format("%s  %s  %s  %s  %s  %s  %s", _StringWeekdayMo, _StringWeekdayTu, _StringWeekdayWe, _StringWeekdayTh, _StringWeekdayFr, _StringWeekdaySa, _StringWeekdaySu) );
        spanString.setSpan(new ForegroundColorSpan(BitmaskHelper.isSet(ac.DayMask, Const.DAY_MASK_MONDAY) ? activeColor : pasivColor),  0,  4, 0);
        spanString.setSpan(new ForegroundColorSpan(BitmaskHelper.isSet(ac.DayMask, Const.DAY_MASK_TUESDAY) ? activeColor : pasivColor),  4,  8, 0);
        spanString.setSpan(new ForegroundColorSpan(BitmaskHelper.isSet(ac.DayMask, Const.DAY_MASK_WEDNESDAY) ? activeColor : pasivColor),  8, 12, 0);
        spanString.setSpan(new ForegroundColorSpan(BitmaskHelper.isSet(ac.DayMask, Const.DAY_MASK_THURSDAY) ? activeColor : pasivColor), 12, 16, 0);
        spanString.setSpan(new ForegroundColorSpan(BitmaskHelper.isSet(ac.DayMask, Const.DAY_MASK_FRIDAY) ? activeColor : pasivColor), 16, 20, 0);
        spanString.setSpan(new ForegroundColorSpan(BitmaskHelper.isSet(ac.DayMask, Const.DAY_MASK_SATURDAY) ? activeColor : pasivColor), 20, 24, 0);
        spanString.setSpan(new ForegroundColorSpan(BitmaskHelper.isSet(ac.DayMask, Const.DAY_MASK_SUNDAY) ? activeColor : pasivColor), 24, 26, 0);

        viewHolder.DaysTextView.setText(spanString);

        // A snoozed alarm shows the snooze bell whatever IsActive is; otherwise the bell follows
        // IsActive.
        if (snooze)
            viewHolder.BellImageView.setImageResource(_ResIdActiveBellSnooze);
        else
            viewHolder.BellImageView.setImageResource(ac.IsActive ? _ResIdActiveBell : _ResIdActiveBellOff);

        viewHolder.SwitchImageView.setImageResource(ac.IsActive ? _ResIdSwitchOn : _ResIdSwitchOff);
    }

    @Override
    public int getItemCount() {
        return _Items == null ? 0 : _Items.size();
    }

    public AlarmConfig getItem(final int argPos) {
        // Returns null for any position at or past the end. For example, with 3 items position 3
        // gives 3 < 4 and so null, while position 2 returns the last item.
        return getItemCount() < argPos + 1 ? null : _Items.get(argPos);
    }

    /**
     * Colours are re-read from the activity theme rather than taken from argTheme; argTheme only
     * picks the green, blue or, for any other value, pink drawables. Nothing is rebound here, so
     * rows already on screen keep their old icons until they are bound again.
     */
    public void setColorTheme(final int argTheme) {
        _ColorTheme = ThemeHelper.getAttributeColor(_ACT, R.attr.colorPrimary);
        _ColorThemeDisabled = ThemeHelper.getAttributeColor(_ACT, R.attr.colorPrimaryAlpha);

        if (argTheme == Const.COLOR_SCHEME_GREEN) {
            _ResIdActiveBell = R.drawable.ic_list_bell_green;
            _ResIdActiveBellSnooze  = R.drawable.ic_list_bell_snooze_green;
            _ResIdSwitchOn = R.drawable.ic_switch_on_green;
        }
        else if (argTheme == Const.COLOR_SCHEME_BLUE) {
            _ResIdActiveBell = R.drawable.ic_list_bell_blue;
            _ResIdActiveBellSnooze  = R.drawable.ic_list_bell_snooze_blue;
            _ResIdSwitchOn = R.drawable.ic_switch_on_blue;
        }
        else {
            _ResIdActiveBell = R.drawable.ic_list_bell_pink;
            _ResIdActiveBellSnooze  = R.drawable.ic_list_bell_snooze_pink;
            _ResIdSwitchOn = R.drawable.ic_switch_on_pink;
        }
    }

    //ViewHolder

    public static final class ConfigListItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are found once per inflated row and reused on every later bind of this holder.
         */
        TextView TimeTextView;
        TextView TimeSnoozeTextView;
        TextView DaysTextView;
        ImageView BellImageView;
        ImageView SwitchImageView;

        public ConfigListItemViewHolder(final View itemView) {
            super(itemView);

            TimeTextView = (TextView)itemView.findViewById(R.id.config_listitem_time);
            TimeSnoozeTextView = (TextView)itemView.findViewById(R.id.config_listitem_time_snooze);
            DaysTextView = (TextView)itemView.findViewById(R.id.config_listitem_days);
            BellImageView = (ImageView)itemView.findViewById(R.id.config_listitem_bell);
            SwitchImageView = (ImageView)itemView.findViewById(R.id.config_listitem_switch);
        }
    }

    //ItemsObserver

    public interface IItemsObserver {
        /**
         * argCount is the current list size and argFocusPos a list position, or INVALID_FOCUS_POS
         * when nothing should be focused.
         */
        void onListItemsChanged(int argCount, int argFocusPos);
    }

    //AsyncLoader

    private class AsyncLoader extends AsyncTask<Void, Void, List<AlarmConfig>> {

        public long PostFetchFocusId = -1;

        @Override
        protected void onPreExecute() {}

        @Override
        protected List<AlarmConfig> doInBackground(final Void... params) {
            // Runs off the UI thread; -1 asks DbHelper for every config, and the list is sorted
            // here so the UI thread only has to swap it in.
            final List<AlarmConfig> items = _DbHelper.getAllAlarmConfigs(-1);
            Collections.sort(items);
            return items;
        }

        @Override
        protected void onPostExecute(final List<AlarmConfig> argItems) {
            // The list is swapped and rebound before the focus id is resolved, so the position
            // refers to the new list.
            _Items = argItems;
            notifyDataSetChanged();

            final int pos = getItemPos(PostFetchFocusId);

            if (_Observer != null)
                _Observer.onListItemsChanged(_Items == null ? 0 : _Items.size(), pos);
        }
    }
}
