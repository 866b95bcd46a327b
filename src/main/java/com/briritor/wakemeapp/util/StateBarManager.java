/*
 * Drives a status bar that shows the next scheduled alarm as a localized day-and-time caption with
 * a live countdown, plus a badge with the total alarm count. invalidate loads the next schedule
 * item from DbHelper on a background AsyncTask; a found item is stored in _SI and, while active,
 * starts a periodic callback. On each tick the callback computes caption, countdown and count and
 * posts a ViewUpdater to the UI thread. ViewUpdater compares these with what it last drew
 * (_IsVisible, _Caption, _VisibleCount) to choose between fade, swipe, pop and wiggle animations.
 * onResume and onPause gate loading and stop the timer.
 */
package com.briritor.wakemeapp.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.briritor.wakemeapp.R;
import com.briritor.wakemeapp.data.DbHelper;
import com.briritor.wakemeapp.data.ScheduleItem;
import com.briritor.wakemeapp.ui.controls.StateBarItem;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Calendar;

public class StateBarManager implements PeriodicCallbackManager.IPeriodicCallbackHandler{
    /**
     * Transition chosen per update; None keeps the displayed child and only rewrites text.
     */
    private enum AnimType { None, FadeIn, FadeOut, Swipe }

    /**
     * Snapshot of caption, countdown and count built by updateView and applied through
     * runOnUiThread, so the drawing state it writes (_IsVisible, _Caption, _UsePrimaryItem,
     * _VisibleCount) is only changed on the UI thread.
     */
    private class ViewUpdater implements Runnable {
        private final String _Text;
        private final String _CountDown;
        private final int _TotalCount;

        public ViewUpdater(String argText, String argCountdown, int argTotalCount) {
            _Text = argText;
            _CountDown = argCountdown;
            _TotalCount = argTotalCount;
        }

        @Override
        public void run() {
            AnimType currentAnimation = AnimType.None;
            // An empty caption means there is no upcoming alarm, which hides the bar.
            boolean visible = !StringHelper.IsNullOrEmpty(_Text);
            if (visible != _IsVisible) {
                if (visible) {
                    currentAnimation = AnimType.FadeIn;
                    // Showing starts from the primary item, matching child 1 that the fade-in
                    // below displays.
                    _UsePrimaryItem = true;
                }
                else {
                    currentAnimation = AnimType.FadeOut;
                }
                _IsVisible = visible;
            }
            if (_IsVisible) {
                // _Caption is empty right after a fade-in because hiding clears it, so the first
                // caption after showing is written without a swipe. Later, a different caption
                // (compared case-insensitively) swipes to the other item, while the same caption
                // only refreshes the countdown in place on each tick.
                if (!StringHelper.IsNullOrEmpty(_Caption)) {
                    if (!StringHelper.AreEqual(_Caption, _Text)) {
                        currentAnimation = AnimType.Swipe;
                        _UsePrimaryItem = !_UsePrimaryItem;
                    }
                }
                if (_UsePrimaryItem) {
                    _StateBarItemPrimary.setCaption(_Text);
                    _StateBarItemPrimary.setCountdown(_CountDown);
                }
                else {
                    _StateBarItemSecondary.setCaption(_Text);
                    _StateBarItemSecondary.setCountdown(_CountDown);
                }
                // Remembered so the next update can tell whether the caption changed.
                _Caption = _Text;
            }
            else {
                _Caption = "";
            }
            // Child 0 is shown when hidden, child 1 after writing the primary item and child 2
            // after writing the secondary, so the swipe target follows _UsePrimaryItem after its
            // toggle.
            if (currentAnimation == AnimType.FadeIn) {
                _Animator.setInAnimation(_ACT, R.anim.statebar_item_fade_in);
                _Animator.setOutAnimation(_ACT, R.anim.statebar_item_fade_out);
                _Animator.setDisplayedChild(1);
            }
            else if (currentAnimation == AnimType.FadeOut) {
                _Animator.setInAnimation(_ACT, R.anim.statebar_item_fade_in);
                _Animator.setOutAnimation(_ACT, R.anim.statebar_item_fade_out);
                _Animator.setDisplayedChild(0);
            }
            else if (currentAnimation == AnimType.Swipe) {
                _Animator.setInAnimation(_ACT, R.anim.statebar_item_swipe_in);
                _Animator.setOutAnimation(_ACT, R.anim.statebar_item_swipe_out);
                _Animator.setDisplayedChild(_UsePrimaryItem ? 1 : 2);
            }

            // Badge animations run only when the count changed. Going from 0 to a positive count
            // pops the badge in (scale 0, 1.1, 1 over 400 ms, made visible as it starts). Going to
            // 0 shrinks it and sets GONE when done. A change between positive counts, e.g. 2 to 3,
            // wiggles its rotation.
            if (_VisibleCount != _TotalCount) {
                if (_TotalCount > 0 && _VisibleCount == 0) {
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(ObjectAnimator.ofFloat(_AlarmCountView, "scaleX", 0, 1.1f, 1),
                                     ObjectAnimator.ofFloat(_AlarmCountView, "scaleY", 0, 1.1f, 1));
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            _AlarmCountView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) { }

                        @Override
                        public void onAnimationCancel(Animator animation) { }

                        @Override
                        public void onAnimationRepeat(Animator animation) { }
                    });
                    set.setDuration(400).start();
                }
                else if (_TotalCount == 0 && _VisibleCount > 0) {
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(ObjectAnimator.ofFloat(_AlarmCountView, "scaleX", 1, 1.1f, 0),
                                     ObjectAnimator.ofFloat(_AlarmCountView, "scaleY", 1, 1.1f, 0));
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) { }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            _AlarmCountView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) { }

                        @Override
                        public void onAnimationRepeat(Animator animation) { }
                    });
                    set.setDuration(400).start();
                }
                else if (_TotalCount > 0 && _VisibleCount > 0) {
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(ObjectAnimator.ofFloat(_AlarmCountView, "rotation", 0, -25, 25, -25, 25, 0));
                    set.setDuration(400).start();
                }
            }
            _VisibleCount = _TotalCount;
            // The number is written only for a positive count, so a shrinking badge keeps its last
            // number until it is gone.
            if (_VisibleCount > 0) {
                _AlarmCountView.setText(String.valueOf(_VisibleCount));
            }
        }
    }

    /**
     * Queries the database off the UI thread; onPostExecute then runs on the UI thread.
     */
    private class ScheduleLoader extends AsyncTask<Void, Void, ScheduleItem> {
        
        @Override
        protected void onPreExecute() { }

        @Override
        protected ScheduleItem doInBackground(Void... params) {
            return _DbHelper.getNextScheduleItem();
        }

        @Override
        protected void onPostExecute(ScheduleItem argSI) {
            // With no alarm, the bar is updated once to hide it and the timer is not started;
            // onPeriodicCallback also ignores ticks while _SI is null.
            if (argSI == null) {
                _SI = null;
                updateView();
            }
            else {
                _SI = argSI;
                // Paused meanwhile: onResume loads again and starts the timer then.
                if (_IsActive)
                    _PCM.start();
            }
        }
    }

    /**
     * Day labels resolved once from resources in the constructor.
     */
    private final String _LocStringToday;
    private final String _LocStringTomorrow;
    private final String _LocStringMonday;
    private final String _LocStringTuesday;
    private final String _LocStringWednesday;
    private final String _LocStringThursday;
    private final String _LocStringFriday;
    private final String _LocStringSaturday;
    private final String _LocStringSunday;

    private final Activity _ACT;
    private final DbHelper _DbHelper;
    private final ViewAnimator _Animator;
    private final PeriodicCallbackManager _PCM;
    private final StateBarItem _StateBarItemPrimary;
    private final StateBarItem _StateBarItemSecondary;
    private final TextView _AlarmCountView;

    /**
     * Which of the two items holds the current caption; flipped on each swipe.
     */
    private boolean _UsePrimaryItem;
    private boolean _IsVisible = false;
    /**
     * True between onResume and onPause; gates loading and the timer start.
     */
    private boolean _IsActive;
    private boolean _24HourFormat;
    private ScheduleItem _SI;

    /**
     * Count and caption last drawn by ViewUpdater, used to detect changes.
     */
    private int _VisibleCount = 0;
    private String _Caption = "";

    public StateBarManager(Activity argAct, StateBarItem argItemPrimary, StateBarItem argItemSecondary, ViewAnimator argAnimator, TextView argAlarmCountView) {
        _ACT = argAct;
        _StateBarItemPrimary = argItemPrimary;
        _StateBarItemSecondary = argItemSecondary;
        _AlarmCountView = argAlarmCountView;

        _DbHelper = new DbHelper(argAct);
        // Time is formatted as 24-hour until set24HourFormat says otherwise.
        _24HourFormat = true;
        _Animator = argAnimator;

        // One-second timer that calls onPeriodicCallback; only ScheduleLoader starts it, after an
        // item is found, and onPause stops it.
        _PCM = new PeriodicCallbackManager(0);
        _PCM.setPeriodicCallbackType(PeriodicCallbackManager.CallbackType.FirstImmediate);
        _PCM.setInterval(1000);
        _PCM.setPeriodicCallbackHandler(this);

        Resources res = _ACT.getResources();
        _LocStringToday = res.getString(R.string.common_today);
        _LocStringTomorrow = res.getString(R.string.common_tomorrow);
        _LocStringMonday = res.getString(R.string.common_monday);
        _LocStringTuesday = res.getString(R.string.common_tuesday);
        _LocStringWednesday = res.getString(R.string.common_wednesday);
        _LocStringThursday = res.getString(R.string.common_thursday);
        _LocStringFriday = res.getString(R.string.common_friday);
        _LocStringSaturday = res.getString(R.string.common_saturday);
        _LocStringSunday = res.getString(R.string.common_sunday);
    }

    public void set24HourFormat(boolean arg24Hours) { _24HourFormat = arg24Hours; }

    public void onResume() {
        _IsActive = true;
        invalidate();

    }

    public void onPause() {
        _IsActive = false;
        _PCM.stop();
    }

    /**
     * Call when the schedule may have changed. Each call runs a fresh ScheduleLoader; calls while
     * paused are ignored because onResume reloads.
     */
    public void invalidate() {
        if (_IsActive) {
            ScheduleLoader asyncTask = new ScheduleLoader();
            asyncTask.execute((Void) null);
        }
    }

    @Override
    public void onPeriodicCallback(int argId) {
        if (_SI != null) {
            updateView();
        }
    }

    private void updateView() {
        // The three values are computed on the calling thread from _SI, then applied on the UI
        // thread.
        _ACT.runOnUiThread(new ViewUpdater(getDateDiffString(), getCountDownTime(), getTotalCount()));
    }

    private String getDateDiffString() {
        String result;
        if (_SI == null) {
            result = "";
        }
        else {
            // Sunday is the default because the switch below has no Sunday case.
            String weekday = _LocStringSunday;
            Calendar alarmTimeCalendar = Calendar.getInstance();
            alarmTimeCalendar.setTimeInMillis(_SI.TimeMillis);
            Calendar nowCalendar = Calendar.getInstance();
            int days = DateHelper.daysBetween(nowCalendar.getTime(), alarmTimeCalendar.getTime());
            // When daysBetween reports 0, an alarm clock time earlier than the current one is
            // labeled tomorrow. For example, at 23:30 an alarm at 06:00 gives tomorrow and one at
            // 23:45 gives today.
            if (days == 0) {
                if (TimeHelper.isTimePast(alarmTimeCalendar, nowCalendar)) {
                    weekday = _LocStringTomorrow;
                }
                else {
                    weekday = _LocStringToday;
                }
            }
            else {
                int dayOfWeek = alarmTimeCalendar.get(Calendar.DAY_OF_WEEK);
                switch (dayOfWeek) {
                    case Calendar.MONDAY:
                        weekday = _LocStringMonday;
                        break;
                    case Calendar.TUESDAY:
                        weekday = _LocStringTuesday;
                        break;
                    case Calendar.WEDNESDAY:
                        weekday = _LocStringWednesday;
                        break;
                    case Calendar.THURSDAY:
                        weekday = _LocStringThursday;
                        break;
                    case Calendar.FRIDAY:
                        weekday = _LocStringFriday;
                        break;
                    case Calendar.SATURDAY:
                        weekday = _LocStringSaturday;
                        break;
                }
            }
            // Gives e.g. "Friday, 07:30", or a 12-hour time when that format is set.
            result = String.format("%s, %s", weekday, TimeHelper.getFormattedTimeString(alarmTimeCalendar, _24HourFormat));
        }
        return result;
    }

    private String getCountDownTime() {
        String result;
        if (_SI == null) {
            result = "";
        }
        else {
            long now = System.currentTimeMillis();
            long delta = _SI.TimeMillis - now;
            // A past alarm time gives an empty countdown rather than a negative one.
            if (delta < 0) {
                result = "";
            }
            else {
                delta /= 1000;
                // Hours are not wrapped at 24: 3725500 ms gives 3725 s and 01:02:05, while 100000
                // s gives 27:46:40.
                result = String.format("%02d:%02d:%02d", delta / 3600, (delta % 3600) / 60, delta % 60);
            }
        }
        return result;
    }

    private int getTotalCount() {
        // No item means a count of 0, which hides the badge.
        return (_SI == null) ? 0 : _SI.TotalCount;
    }
}
