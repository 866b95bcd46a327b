/*
 * Crops and scales a bitmap through ThumbnailUtils.extractThumbnail into a new centred thumbnail
 * of the requested size.
 */
package com.briritor.wakemeapp.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public class BitmapHelper {
	public static Bitmap GetThumbnail(Bitmap argSourceBMP, int argWidth, int argHeight) {
		return ThumbnailUtils.extractThumbnail(argSourceBMP,
									argWidth,
									argHeight);
	}
}
