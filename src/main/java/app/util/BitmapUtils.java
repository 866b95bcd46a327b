package app.util;

import android.graphics.Bitmap;

import com.briritor.wakemeapp.util.BitmapHelper;

/**
 * Bitmap helpers of this version; scaling is the older BitmapHelper's thumbnail (scale and
 * centre-crop to exactly width by height).
 */
public abstract class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        return BitmapHelper.GetThumbnail(source, width, height);
    }
}
