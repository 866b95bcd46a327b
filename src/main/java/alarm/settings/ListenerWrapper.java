/*
 * Adapts an AlarmSettingsFragment to ActionCallback: each onAction call passes the wrapped
 * fragment to the static launchAlarmExternal.
 */
package alarm.settings;

import app.interfaces.ActionCallback;

public final class ListenerWrapper
        implements ActionCallback
{
    public final AlarmSettingsFragment target;

    public ListenerWrapper(AlarmSettingsFragment alarmSettingsFragment) {
        target = alarmSettingsFragment;
    }

    @Override
    public final void onAction() {
        AlarmSettingsFragment.launchAlarmExternal(target);
    }
}
