/*
 * Shows a music player screen with a station label, a metadata label, an off button and a vertical
 * volume slider. The screen is themed from the stored color scheme and night mode preferences. A
 * host implementing MusicListener registers this fragment on attach to push player updates,
 * unregisters it on detach, and receives off clicks and user volume changes. Station and metadata
 * are cached in fields so values set before the view exists appear when it is created. Metadata
 * and volume updates, which may arrive off the UI thread, are posted through the host activity.
 */
package alarm.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.resources.LayoutIds;
import app.resources.StyleResources;
import app.resources.ViewIds;
import app.util.StringUtils;

import com.briritor.wakemeapp.shared.Const;
import com.briritor.wakemeapp.ui.controls.VerticalSeekBar;

import app.interfaces.MusicPlayerView;

public class MusicFragment extends Fragment implements View.OnClickListener, MusicPlayerView {

    /**
     * Host callbacks. registerListener(null) in onDetach ends the updates.
     */
    public interface MusicListener {
        void onOffClicked();
        void onVolumeChanged(int progress);
        void registerListener(MusicPlayerView listener);
    }

    private AppCompatActivity hostActivity;
    private MusicListener listener;

    private ImageButton offButton;
    private TextView stationText;
    private TextView metadataText;

    private VerticalSeekBar volumeSeekBar;

    //Station and metadata have to be cached since view might not be initialized
    private String station;
    private String metadata;

    /**
     * Applies one metadata value to the label. Null or empty text hides the label rather than
     * leaving a blank line, and nothing happens once the view is gone.
     */
    private class MetadataUpdater implements Runnable {

        final String text;

        public MetadataUpdater(String metadata) {
            text = metadata;
        }

        @Override
        public void run() {

            if (metadataText == null) {
                return;
            }

            if (StringUtils.isNullOrEmpty(text)) {
                metadataText.setVisibility(View.GONE);
            } else {
                metadataText.setText(text);
                metadataText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Moves the slider and redraws it. This change is not from the user, so the slider listener
     * does not send it back to the host as a volume change.
     */
    private class VolumeUpdater implements Runnable {

        final int progress;

        public VolumeUpdater(int progressValue) {
            progress = progressValue;
        }

        @Override
        public void run() {

            if (volumeSeekBar == null) {
                return;
            }

            volumeSeekBar.setProgress(progress);
            volumeSeekBar.redraw();
        }
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Hosts that don't implement MusicListener are accepted. Off clicks and volume changes are
        // then simply not reported.
        if (context != null) {
            if (context instanceof MusicListener) {
                listener = (MusicListener) context;

                // Register for callbacks
                listener.registerListener(this);
            }
        }

        hostActivity = (AppCompatActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Green and blue are matched explicitly, and any other scheme value falls through to pink.
        // Night mode picks the dark variant, so green with night mode gives the green dark theme.
        int colorTheme = prefs.getInt("pref_key_color_scheme", Const.COLOR_SCHEME_BLUE);
        boolean isNightModeEnabled = prefs.getBoolean("pref_key_night_mode", false);

        ContextThemeWrapper themeContext;
        if (colorTheme == Const.COLOR_SCHEME_GREEN) {
            if (isNightModeEnabled) {
                themeContext = new ContextThemeWrapper(getActivity(), StyleResources.FullscreenTheme_Green_Dark);
            } else {
                themeContext = new ContextThemeWrapper(getActivity(), StyleResources.FullscreenTheme_Green_Bright);
            }
        } else
        if (colorTheme == Const.COLOR_SCHEME_BLUE) {
            if (isNightModeEnabled) {
                themeContext = new ContextThemeWrapper(getActivity(), StyleResources.FullscreenTheme_Blue_Dark);
            } else {
                themeContext = new ContextThemeWrapper(getActivity(), StyleResources.FullscreenTheme_Blue_Bright);
            }
        } else {
            if (isNightModeEnabled) {
                themeContext = new ContextThemeWrapper(getActivity(), StyleResources.FullscreenTheme_Pink_Dark);
            } else {
                themeContext = new ContextThemeWrapper(getActivity(), StyleResources.FullscreenTheme_Pink_Bright);
            }
        }

        // The cloned inflater applies the chosen theme to this layout only, not to the whole
        // activity.
        LayoutInflater themeInflater = inflater.cloneInContext(themeContext);

        // Theme has been applied to view, inflate layout
        View rootView = themeInflater.inflate(LayoutIds.fragment_music, container, false);

        stationText = (TextView)rootView.findViewById(ViewIds.music_station_textview);
        metadataText = (TextView)rootView.findViewById(ViewIds.music_metadata_textview);
        // Metadata that arrived before the view existed was only cached.
        new MetadataUpdater(metadata).run();

        if (!StringUtils.isNullOrEmpty(station)) {

           // The station is set 100 ms later, and the view is checked again because it may be
           // destroyed by then. For a null or empty station nothing is posted, so the label keeps
           // its layout text.
           new Handler().postDelayed(new Runnable() {
                public void run() {

                     if (stationText == null) {
                         return;
                     }

                    stationText.setText(station);
               }
           }, 100);
        }

        offButton = (ImageButton)rootView.findViewById(ViewIds.music_off_button);
        offButton.setOnClickListener(this);

        volumeSeekBar = (VerticalSeekBar)rootView.findViewById(ViewIds.music_volume_seekbar);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (listener == null) {
                    return;
                }

                // If program is updating UI, don't raise event
                if (!fromUser) {
                    return;
                }

                listener.onVolumeChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        return rootView;
    }

    @Override public void onDetach() {

        super.onDetach();

        // Unregistering first keeps the host from calling into a detached fragment.
        if (listener != null) {
            // Unregister callback
            listener.registerListener(null);
            listener = null;
        }
    }

    /**
     * Dropped until the view exists. Unlike metadata, volume is not cached.
     */
    @Override
    public void setVolumeProgress(int value) {

        if (volumeSeekBar == null) {
            return;
        }

        VolumeUpdater updater = new VolumeUpdater(value);
        hostActivity.runOnUiThread(updater);
    }

    public String getMetadata() {
        return metadata;
    }

    /**
     * Only caches the value. onCreateView reads it, so a station set after the view exists shows
     * only when the view is created again.
     */
    public void setStation(String value) {
        station = value;
    }

    /**
     * The value is always cached. Before onAttach sets hostActivity, it is shown only by
     * onCreateView. Afterwards it is posted to the UI thread.
     */
    public void setMetadata(String value) {

        metadata = value;

        if (hostActivity == null) {
            // Cache values till view is initialized
            return;
        }

        MetadataUpdater updater = new MetadataUpdater(value);
        hostActivity.runOnUiThread(updater);
    }

    @Override
    public void onClick(View v) {

        if (v == offButton) {

            if (listener != null) {
                listener.onOffClicked();
            }
        }
    }
}
