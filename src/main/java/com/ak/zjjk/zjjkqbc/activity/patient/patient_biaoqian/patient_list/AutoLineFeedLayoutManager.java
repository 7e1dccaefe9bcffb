/*
 * Lays out RecyclerView items in rows, placing each after the previous one and starting a new row
 * when it would pass the content width. A row's height is its tallest item so far. Every layout
 * pass scraps all views and re-adds every item from position 0, however many there are, so the
 * whole list is laid out at once.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局：一行放不下就换到下一行（标签）
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    public AutoLineFeedLayoutManager(Context context) {
    }

    /**
     * true 时每行从右往左排
     */
    protected boolean isLayoutRTL() {
        return false;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto-measure lets a wrap_content RecyclerView take its size from this layout pass.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The x > 0 guard keeps an item wider than the row on an empty row instead of wrapping
            // forever. For example, with width 300, x 250 and w 80, the sum 330 wraps; an item
            // with w 400 at x 0 stays put.
            if (x > 0 && x + w > width) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            // The RTL branch mirrors the left edge. With getWidth 360, paddingRight 10, x 0 and w
            // 80, left is 270.
            int left = isLayoutRTL() ? getWidth() - getPaddingRight() - x - w : getPaddingLeft() + x;
            layoutDecoratedWithMargins(child, left, y, left + w, y + h);
            x += w;
            // Line height grows only after placement, so a wrapped row starts at 0 and takes its
            // first item's height.
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
