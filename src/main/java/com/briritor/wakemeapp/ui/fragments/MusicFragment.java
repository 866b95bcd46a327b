/*
 * Shows the current radio station name, a stop button and a vertical volume slider, themed from
 * the saved color-scheme and night-mode preferences. The hosting activity must implement
 * IMusicFragmentListener to receive stop and volume requests. On attach the fragment registers
 * itself as that activity's volume listener, and on detach it unregisters. The activity reports
 * the initial volume through onVolumeInitialized, which posts the slider update to the UI thread;
 * slider moves made by the user flow back through setVolume.
 */
package com.briritor.wakemeapp.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.briritor.wakemeapp.R;
import com.briritor.wakemeapp.interfaces.IVolumeListener;
import com.briritor.wakemeapp.shared.Const;
import com.briritor.wakemeapp.ui.controls.VerticalSeekBar;
import com.briritor.wakemeapp.util.StringHelper;
import com.briritor.wakemeapp.util.UriMerger;

/**
 * Fragment to show the music...
 *
 */
public class MusicFragment extends Fragment implements View.OnClickListener, IVolumeListener
{
	/**
	 * Kept from onAttach; used to post slider updates onto the UI thread.
	 */
	private Activity _ACT;
	/**
	 * Null when the activity does not implement the listener, or after detach; every call through
	 * it is guarded.
	 */
	private IMusicFragmentListener _Callback;
	private ImageButton _MusicOffButton;
	private String _RadioStation;
	private TextView _MusicStationTextView;
	private VerticalSeekBar _VolumeSeekbar;
	
	/**
	 * Create a new instance of this fragment.
	 * @return new instance of this fragment.
	 */
	public static MusicFragment newInstance()
	{
		return new MusicFragment();
	}
	/**
	 * Default ctor.
	 */
	public MusicFragment() { }
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
			 				  Bundle savedInstanceState )
	{
		//--- read user desired color scheme ----------------------------------
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Blue is the default when nothing is saved; any value other than green or blue falls
		// through to the pink branch.
		int colorSchema = sp.getInt("pref_key_color_scheme", Const.COLOR_SCHEME_BLUE);
		boolean nightMode = sp.getBoolean("pref_key_night_mode", false);
		Context context;
		if (colorSchema == Const.COLOR_SCHEME_GREEN) //green
		{
			context = new ContextThemeWrapper(getActivity() ,(nightMode ? R.style.FullscreenTheme_Green_Dark : R.style.FullscreenTheme_Green_Bright));
		}
		else if (colorSchema==Const.COLOR_SCHEME_BLUE) //blue
		{
			context = new ContextThemeWrapper(getActivity() , (nightMode ? R.style.FullscreenTheme_Blue_Dark : R.style.FullscreenTheme_Blue_Bright));
		}
		else //pink
		{
			context = new ContextThemeWrapper(getActivity() ,  (nightMode ? R.style.FullscreenTheme_Pink_Dark : R.style.FullscreenTheme_Pink_Bright));
		}
		// The cloned inflater applies the chosen theme to the fragment's views without changing
		// the activity's own theme.
		LayoutInflater newInflater = inflater.cloneInContext(context);
				
		View view = newInflater.inflate( R.layout.fragment_music, container, false );
		
		_MusicStationTextView = (TextView) view.findViewById(R.id.music_station_textview);
		//extracting the station name and presenting it to user from the saved stream link
		String uri =  sp.getString("pref_key_sound", "");
		// Only stream URIs show a station name. Otherwise, or when the extracted segment is null
		// or empty, the text view keeps its layout text.
		if(UriMerger.isStreamUri(uri)){
			String stationName = UriMerger.getUriSegment(uri,true);
			if(!StringHelper.IsNullOrEmpty(stationName)){
				_MusicStationTextView.setText(stationName);
			}
		}
		
		_MusicOffButton = (ImageButton) view.findViewById( R.id.music_off_button );
		_MusicOffButton.setOnClickListener( this );
		
		_VolumeSeekbar = (VerticalSeekBar) view.findViewById( R.id.music_volume_seekbar );
		_VolumeSeekbar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch( SeekBar seekBar )
			{
			}
			
			@Override
			public void onStartTrackingTouch( SeekBar seekBar )
			{
			}
			
			@Override
			public void onProgressChanged( SeekBar seekBar, int argProgress, boolean argFromUser )
			{
				// argFromUser filters out programmatic changes, so setProgress in SeekBarUpdater
				// does not echo the volume back to the activity.
				if ( _Callback != null && argFromUser )
					_Callback.setVolume( argProgress );
			}
		});
		
		return view;
	}

	@Override
	public void onAttach( Activity activity )
	{
		super.onAttach( activity );
	    
		if ( activity instanceof IMusicFragmentListener )
		{
			_Callback = (IMusicFragmentListener) activity;
			// Registering here lets the activity push its current volume to onVolumeInitialized.
			_Callback.attachVolumeListener( this );
		}
		_ACT = activity;
	}
	
	   @Override
	    public void onDetach() {
	        super.onDetach();
	        if (_Callback != null)
	            _Callback.attachVolumeListener(null);
	        _Callback = null;
	    }
	
	@Override
	public void onClick( View view )
	{
		// The stop button is the only view given this listener here; the identity check keeps any
		// other view from triggering a stop.
		if (view == _MusicOffButton)
        {
            if (_Callback != null)
            {
                _Callback.onStopPlayback();
            }
        }
	}
	
	@Override
	public void onVolumeInitialized( int argVolume )
	{
		// Skipped before onCreateView has created the slider.
		if ( _VolumeSeekbar != null )
		{
			SeekBarUpdater updater = new SeekBarUpdater( argVolume );
			// Views may only be touched on the UI thread; runOnUiThread runs the update
			// immediately when already on it and queues it otherwise.
			_ACT.runOnUiThread( updater );
		}
	}
	
	//*************************************************************************
	//** SeekBarUpdater
	//*************************************************************************
	private class SeekBarUpdater implements Runnable
	{
		/**
		 * Volume captured when the update is posted.
		 */
		final int _Value;
		
		/**
		 * CTOR.
		 * @param argValue value to set to the seek bar.
		 */
		public SeekBarUpdater( int argValue )
	    {
	        _Value = argValue;
	    }
	    public void run()
	    {
	        if ( _VolumeSeekbar != null )
	        {
	        	_VolumeSeekbar.setProgress( _Value );
	        	_VolumeSeekbar.redraw();
	        }
	    }
	}
	
	/**
	 * Callback interface.
	 *
	 */
	public static interface IMusicFragmentListener
	{
		/**
		 * Forwarded as onclick callback from fragment to activity.
		 */
		void onStopPlayback();
		/**
		 * Callback method of the volume control.
		 * @param argVolume volume.
		 */
		public void setVolume( int argVolume );
		/**
		 * Attach the volume listener.
		 * @param argListener volume listener.
		 */
		public void attachVolumeListener( IVolumeListener argListener );
	}
}
