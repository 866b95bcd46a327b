/*
 * Static helpers that convert density-independent pixels to pixels, and that add up a view's top
 * or left offsets along its parent chain until they reach the activity's content view.
 */
package com.briritor.wakemeapp.ui.controls.material;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils
{
	/**
	 * Convert Dp to Pixel.
	 */
	@SuppressWarnings("unused")
	public static int dpToPx( float dp, Resources resources )
	{
		// applyDimension scales by display density, so 10 dp at density 2.0 gives 20.0; the cast
		// drops any fraction.
		float px = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP,
											  dp, resources.getDisplayMetrics() );
		return (int) px;
	}

	/**
	 * Get relative top offset.
	 */
	public static int getRelativeTop( View myView )
	{
		if ( myView.getId() == android.R.id.content )
			return myView.getTop();
		else
			return myView.getTop()
				   + getRelativeTop( (View) myView.getParent() );
	}

	/**
	 * Get relative left offset.
	 */
	public static int getRelativeLeft( View myView )
	{
		if ( myView.getId() == android.R.id.content )
			return myView.getLeft();
		else
			return myView.getLeft()
				   + getRelativeLeft( (View) myView.getParent() );
	}
}
