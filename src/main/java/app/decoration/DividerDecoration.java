/*
 * Reserves and paints separators between RecyclerView rows. getItemOffsets adds thickness pixels
 * of space after every child, including the last. onDraw fills that gap for all children except
 * the last, so the final row's gap stays unpainted.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.AttrRes;
import app.util.ThemeHelper;

/**
 * Draws a one-pixel line in the theme's list divider colour after every row but the last
 * (below it for a vertical list, to its right for a horizontal one).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int orientation;
    private final int thickness;

    public DividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // The thickness is the display density rounded, with a minimum of one: 1 px at density
        // 0.75 or 1.0, and 3 px at 2.75.
        this.thickness = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(ThemeHelper.resolveColorAttribute(context, AttrRes.colorListDivider));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The offset applies to every row, including the last.
            outRect.set(0, 0, 0, thickness);
        } else {
            outRect.set(0, 0, thickness, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // count - 1 skips the last attached child, and with zero or one child nothing is drawn.
        // Only the children currently laid out are drawn, not every item in the adapter.
        for (int i = 0; i < count - 1; i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // The line starts at the child's bottom edge and spans the list's width inside its
                // horizontal padding.
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + thickness, paint);
            } else {
                int left = child.getRight();
                canvas.drawRect(left, parent.getPaddingTop(), left + thickness, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
