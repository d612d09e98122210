/*
 * Item decoration for a RecyclerView. getItemOffsets reserves dividerHeight pixels below each item
 * (HORIZONTAL) or to its right (VERTICAL). onDraw then fills that gap with a rectangle in the
 * given colour. The orientation fixed in the constructor picks the branch in both methods, so
 * offsets and drawing always agree.
 */
package com.example.jiayoule.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A solid line after every item. The orientation names the line: HORIZONTAL draws horizontal
 * lines under the rows of a vertical list, VERTICAL draws vertical lines after the items of a
 * horizontal list.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerHeight;
    private final Paint paint;

    /**
     * dividerHeight is the line's thickness in pixels, dividerColor a colour value (not a
     * resource id).
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Both later branches treat every value other than HORIZONTAL as VERTICAL, so any other
        // value is refused here instead of silently drawing vertical lines.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Every item gets the gap, the last one included, so the list also ends with a line.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawUnderRows(c, parent);
        } else {
            drawAfterColumns(c, parent);
        }
    }

    private void drawUnderRows(Canvas c, RecyclerView parent) {
        // The line spans the list's padded width, not the child's width, so items narrower than
        // the list still get a full-width line.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited; an item scrolled into view gets its line on the next
        // draw.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For a child with bottom 200, bottomMargin 4 and no translation, the line fills y 204
            // to 206 with dividerHeight 2. Adding translationY makes the line move with the item
            // while it animates.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }

    private void drawAfterColumns(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same as for rows, but along x: right edge plus rightMargin plus translationX gives
            // the line's left side.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            c.drawRect(left, top, left + dividerHeight, bottom, paint);
        }
    }
}
