/*
 * Finds the largest text size that fits a width or height by bisection, and gives direct width,
 * height and bounds measurements. Both fitting methods leave the paint's text size at the last
 * size probed, not at the size returned, so callers must set the size themselves.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.Rect;

public abstract class TextMeasure
{
    /**
     * Bisects between 2 and 200 until the gap is at most 0.5, about nine halvings since 198 / 2^9
     * ≈ 0.39. The lower bound always measured narrower than maxWidth, so it is returned; if
     * nothing fits, the result is 2.
     */
    public static float fitTextSizeToWidth(String text, int maxWidth, Paint paint)
    {

        float lowerbound = 2;
        float upperbound = 200;
        var epsilon = 0.5f;

        while (upperbound - lowerbound > epsilon)
        {
            float middle = (lowerbound + upperbound) / 2.0f;
            float measuredWidth = 0;

            paint.setTextSize(middle);
            measuredWidth = paint.measureText(text);

            if (measuredWidth >= maxWidth) upperbound = middle;
            else lowerbound = middle;
        }
        return lowerbound;
    }

    /**
     * The height comes from the bounds of the actual glyphs, so "ace" fits at a larger size than
     * "Ag" does; the search range is 2 to 100.
     */
    public static float fitTextSizeToHeight(String text, int maxHeight, Paint paint)
    {
        float lowerbound = 2.0f;
        float upperbound = 100.0f;
        float epsilon    = 0.5f;

        while (upperbound - lowerbound > epsilon)
        {
            float middle = (lowerbound + upperbound) / 2.0f;
            float measuredHeight = 0;

            paint.setTextSize(middle);
            var bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            measuredHeight = bounds.height();

            if (measuredHeight >= maxHeight)
                upperbound = middle;
            else
                lowerbound = middle;

        }
        return lowerbound;
    }

    public static Rect getTextBounds(String text, Paint paint)
    {
        var textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds;
    }

    public static float getTextHeight(String text, Paint paint)
    {
        var textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.height();
    }

    public static float getTextWidth(String text, Paint paint)
    {
        return paint.measureText(text);
    }
}
