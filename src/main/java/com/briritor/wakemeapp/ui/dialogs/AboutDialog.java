/*
 * Builds an about dialog for an activity. On creation it inflates its layout without a title,
 * narrows its window in landscape, and wires a button that dismisses it. It then fills text views
 * with a free or pro label, the package version name, legal text read from a raw resource, and a
 * clickable web link. The activity kept at construction supplies the resources, the orientation
 * check and the package info.
 */
package com.briritor.wakemeapp.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.briritor.wakemeapp.R;
import com.briritor.wakemeapp.shared.Enums;
import com.briritor.wakemeapp.shared.Global;
import com.briritor.wakemeapp.ui.controls.material.ButtonFlat;
import com.briritor.wakemeapp.util.EnvironHelper;
import com.briritor.wakemeapp.util.IOHelper;

/**
 * About dialog box.
 *
 */
public class AboutDialog extends Dialog
{
	/**
	 * Activity passed at construction; it is used for strings, the orientation check and package
	 * info.
	 */
	private final Activity _ACT;

	/**
	 * CTOR.
	 * @param argCtx context.
	 */
	public AboutDialog( Activity argCtx )
	{
		super( argCtx );
		this._ACT = argCtx;
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		// The title feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.dialog_about );
		
		if ( EnvironHelper.IsLandscape( _ACT ) )
		{
			final DisplayMetrics displayMetrics = new DisplayMetrics();
	        getWindow().getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );
	        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	        params.copyFrom( getWindow().getAttributes() );
			// In landscape the width is two thirds of the display width, truncated: a 1920-pixel
			// display gives 1267 pixels. The height wraps the content.
			params.width = (int)( (double)displayMetrics.widthPixels * 0.66 );
	        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	        getWindow().setAttributes( params );
		}
		
		setCanceledOnTouchOutside( true );
		
		ButtonFlat btnOk = (ButtonFlat) findViewById( R.id.about_done );
		btnOk.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				AboutDialog.this.dismiss();
			}
		});
		
		//--- Apply the current AppVersion type ----------------------------------
		TextView tvAppVersion = (TextView)findViewById( R.id.about_app_version );
		TextView tvVersionExtension = (TextView)findViewById( R.id.about_app_version_extension );
		// Any version type other than Pro shows the free label.
		if ( Global.AppVersionType == Enums.AppVersion.Pro )
		{
			tvVersionExtension.setText( _ACT.getText( R.string.app_version_pro ) );
		}
		else
		{
			tvVersionExtension.setText( _ACT.getText( R.string.app_version_free ) );
		}
		PackageInfo pInfo = EnvironHelper.getPackageInfo( _ACT );
		String version = _ACT.getResources().getText( R.string.dialog_about_version ).toString();
		// Produces the localized version prefix, a space, and the package's versionName.
		tvAppVersion.setText( String.format( "%s %s", version, pInfo.versionName ) );
		
		//--- Display legal info ------------------------------------------------
		TextView tv = (TextView)findViewById( R.id.about_legal_text );
		tv.setText( IOHelper.ReadFromResourceFile( _ACT, R.raw.legal ) );
		
		//--- Weblink ----------------------------------------------------------
		TextView tvWeblink = (TextView) findViewById( R.id.about_weblink );
		// Linkify turns URLs, emails, phone numbers and map addresses in the text into link spans;
		// the movement method makes those spans respond to taps.
		Linkify.addLinks( tvWeblink, Linkify.ALL );
		tvWeblink.setMovementMethod( LinkMovementMethod.getInstance() );
	}
}
