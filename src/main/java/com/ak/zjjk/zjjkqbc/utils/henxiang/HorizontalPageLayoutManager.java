/*
 * Lays out items as horizontal pages of rows by columns cells, each page as wide as the list and
 * each cell an equal share of its width and height. A single offset field holds the scroll state.
 * Scrolling clamps it between the first and last page, and fill places only the cells that overlap
 * the visible width. Scroll offset, range and extent are reported in pixels, so scrollbars match
 * the pages.
 */
package com.ak.zjjk.zjjkqbc.utils.henxiang;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 横向分页的网格：每页 rows 行 columns 列，一页按行排满再到下一页，每页与列表同宽
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int mRows;
    private final int mColumns;
    /**
     * Horizontal scroll position in pixels, measured from the left edge of the first page.
     */
    private int mOffsetX;

    public HorizontalPageLayoutManager(int rows, int columns) {
        mRows = rows;
        mColumns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, every view is recycled and the offset reset, so a later fill starts on
        // the first page.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffsetX = 0;
            return;
        }
        // The offset is clamped again in case items were removed or the width shrank since the
        // last scroll.
        mOffsetX = Math.min(mOffsetX, maxOffset());
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: width 1000 with 3 pages gives a maxOffset of 2000, so at 1900 a dx of 300 moves
        // only 100; that 100 is returned as consumed, which tells the list the edge was hit.
        int target = Math.max(0, Math.min(maxOffset(), mOffsetX + dx));
        int consumed = target - mOffsetX;
        mOffsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps to the page that holds the position: with 2 rows and 4 columns, position 9 is on
        // page 1, an offset of one width.
        mOffsetX = Math.min(position / (mRows * mColumns) * getWidth(), maxOffset());
        requestLayout();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return mOffsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return pageCount() * getWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getWidth();
    }

    private int pageCount() {
        int perPage = mRows * mColumns;
        // Rounds up: 17 items at 8 per page give 3 pages.
        return (getItemCount() + perPage - 1) / perPage;
    }

    private int maxOffset() {
        // Offset of the last page's left edge; it is never negative, even when there are no items.
        return Math.max(0, (pageCount() - 1) * getWidth());
    }

    /**
     * 只摆放当前可见的格子，其余回收
     */
    private void fill(RecyclerView.Recycler recycler) {
        // All views are scrapped first and the visible ones added again, so views that scrolled
        // out of sight stay in the scrap list.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth();
        int itemWidth = width / mColumns;
        int itemHeight = getHeight() / mRows;
        int perPage = mRows * mColumns;
        for (int i = 0; i < getItemCount(); i++) {
            int index = i % perPage;
            // Page start plus column position minus scroll. Example: width 1000, 4 columns, 8 per
            // page and offset 0 put item 9 on page 1, column 1, so left is 1250.
            int left = i / perPage * width + index % mColumns * itemWidth - mOffsetX;
            int top = index / mColumns * itemHeight;
            // Cells lying fully left or right of the visible width are skipped.
            if (left + itemWidth <= 0 || left >= width) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            // Exact measure specs force every cell to the grid size, whatever the item's own
            // layout params say.
            child.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(child, left, top, left + itemWidth, top + itemHeight);
        }
        // Views still in scrap were not reused in this pass; the loop works on a copy of the list
        // because recycling removes entries from it.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }
}
