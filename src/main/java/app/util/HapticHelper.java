/*
 * Plays a short keyboard-tap haptic pulse on a view, but only when the device has a vibrator, the
 * helper is enabled (it starts enabled) and a view was given.
 */
package app.util;

import android.content.Context;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.View;

public class HapticHelper
{
    private boolean hasVibrator;
    private boolean enabled;
    private final View view;

    public HapticHelper(Context context, View view)
    {
        this.view = view;
        // Vibrator presence is checked once here and never again, so later calls rely on this
        // snapshot.
        this.hasVibrator = ((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE)).hasVibrator();
        this.enabled = true;
    }

    public void performHapticTick()
    {
        if(!hasVibrator) return;
        if(!enabled) return;
        if(view == null) return;
        // FLAG_IGNORE_GLOBAL_SETTING asks the view to play the tap even when haptic feedback is
        // turned off in system settings.
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
