/*
 * Contract for an alarm sound and vibration driver. start begins an alarm, the player reports
 * progress through onStateChanged, startPlayback begins the ramp, and silence or stop end it.
 * takeState reports the current alarm state, and setController links it to a state provider.
 */
package alarm.klaxon;

import android.content.Context;

import com.briritor.wakemeapp.alarm.AlarmSettings;

import controller.AlarmStateProvider;
import app.alarm.AlarmState;

public interface Klaxon {

    void setVolume(float percent);
    void silence(boolean mute);
    void clearCallback();
    AlarmState takeState();
    void onStateChanged(AlarmState newState);
    boolean startPlayback(boolean startVibration);
    void start(Context context, AlarmSettings alarmSettings);
    /**
     * The shown implementation treats internalStop as "another start follows" and then keeps the
     * changed audio settings.
     */
    void stop(Context context,  boolean internalStop, boolean restoreAudioChanges);
    void cancelVibration(Context context);
    void setController(AlarmStateProvider ctl);
    int getPreviousVolume(boolean preferRingtone);
    int getMaxVolumePercent(); 
    
}
