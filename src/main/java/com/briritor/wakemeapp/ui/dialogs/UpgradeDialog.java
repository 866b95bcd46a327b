/*
 * Shows an upgrade prompt whose title and behavior are configured through setters that only store
 * values in fields. The hint flag and SKU details are read once in onCreate, so they must be set
 * before the dialog is first shown. The upgrade handler is read at click time instead. The upgrade
 * button notifies the handler, if one is set, and then dismisses; cancel only dismisses.
 */
package com.briritor.wakemeapp.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.briritor.wakemeapp.R;
import com.briritor.wakemeapp.interfaces.IProUpgradeRequestHandler;
import com.briritor.wakemeapp.ui.controls.material.ButtonFlat;
import com.briritor.wakemeapp.util.EnvironHelper;
import com.briritor.wakemeapp.util.InAppBilling.SkuDetails;
import com.briritor.wakemeapp.util.StringHelper;

/**
 * Upgrade dialog box.
 *
 */
public class UpgradeDialog extends Dialog
{
	private final Context _CTX;
	/**
	 * Optional; when it is null, the upgrade button only dismisses the dialog.
	 */
	private IProUpgradeRequestHandler _ProRequestHandler;
	/**
	 * Chooses the title text: true shows the free-limit hint, false (the default) shows the plain
	 * upgrade title.
	 */
	private boolean _ShowFreeLimitHint = false;
	private SkuDetails _ProItemSKUDetails;

	/**
	 * CTOR.
	 * @param argCtx context.
	 */
	public UpgradeDialog( Context argCtx )
	{
		super( argCtx );
		this._CTX = argCtx;
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.dialog_upgrade );
		
		if ( EnvironHelper.IsLandscape( _CTX ) )
		{
			final DisplayMetrics displayMetrics = new DisplayMetrics();
	        getWindow().getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );
	        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	        params.copyFrom( getWindow().getAttributes() );
			// Two thirds of the display width in landscape; for example, 1280 pixels gives 844
			// (844.8 truncated).
			params.width = (int)( (double)displayMetrics.widthPixels * 0.66 );
	        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	        getWindow().setAttributes( params );
		}
		
		setCanceledOnTouchOutside( true );
		
		ButtonFlat btnProRequest = (ButtonFlat) findViewById( R.id.upgrade_now_button );
		
		// Stays empty when no SKU details were set before creation.
		String price = "";
		if ( _ProItemSKUDetails != null )
			price = _ProItemSKUDetails.getPrice();
		
		if ( !StringHelper.IsNullOrEmpty( price ) )
		{
		}
		
		btnProRequest.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				// The handler runs before dismiss, so it executes while the dialog is still
				// showing.
				if ( _ProRequestHandler != null )
					_ProRequestHandler.onHandleUpgradeRequest();
				UpgradeDialog.this.dismiss();
			}
		});
		
		ButtonFlat btnProCancel = (ButtonFlat) findViewById( R.id.upgrade_cancel_button );
		btnProCancel.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				UpgradeDialog.this.dismiss();
			}
		});
		
		// The title view carries either the hint or the normal title, never both.
		TextView freeLimitHintTV = (TextView) findViewById( R.id.upgrade_dialog_title );
		if (_ShowFreeLimitHint)
			freeLimitHintTV.setText( _CTX.getResources().getString( R.string.dialog_upgrade_hint ) );
		else
			freeLimitHintTV.setText( _CTX.getResources().getString( R.string.dialog_upgrade_title ) );
	}
	
	/**
	 * Set the callback for upgrade request.
	 * @param argHandler upgrade request callback.
	 */
	public void setProUpgradeRequestHandler( IProUpgradeRequestHandler argHandler )
	{
		this._ProRequestHandler = argHandler;
	}
	
	/**
	 * Set whether limit hint is shown.
	 * @param argShow if true, the limit hint
	 * will be shown.
	 */
	public void showFreeLimitHint( boolean argShow )
	{
		this._ShowFreeLimitHint = argShow;
	}
	
	/**
	 * Set the Pro SKU details.
	 * @param argSkuDetails Pro SKU details.
	 */
	public void setSKUDetails( SkuDetails argSkuDetails )
	{
		this._ProItemSKUDetails = argSkuDetails;
	}
}
