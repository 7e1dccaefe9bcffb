/*
 * Snaps a RecyclerView to whole pages, each as wide as the view when horizontal or as tall when
 * vertical. setUpRecycleView must be called first: it stores the view, snaps each time scrolling
 * goes idle, and reads the paging direction. scrollToPosition jumps straight to a page. Both paths
 * end in setPage, which fires the listener only when the page number changes.
 */
package com.ak.zjjk.zjjkqbc.utils.henxiang;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 按整页滚动：停下时对齐到最近的一页，页码变化时回调
 */
public class PagingScrollHelper {

    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    private boolean mHorizontal = true;
    /**
     * Starts at 0, so landing on page 0 first fires no callback.
     */
    private int mPage = 0;

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snap();
                }
            }
        });
        updateLayoutManger();
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * 换了 LayoutManager 后调用，按它的方向分页
     */
    public void updateLayoutManger() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // A missing layout manager counts as horizontal. A vertical manager makes pageSize and
        // offset use the height and the vertical offset.
        mHorizontal = layoutManager == null || layoutManager.canScrollHorizontally();
    }

    /**
     * 滚到第 page 页
     */
    public void scrollToPosition(int page) {
        int size = pageSize();
        // Width or height is 0 before layout, so nothing pages yet; returning here also avoids
        // dividing by zero in snap.
        if (size == 0) {
            return;
        }
        // The distance is measured from the current offset, e.g. page 2 with width 1080 and offset
        // 300 scrolls by 1860.
        int distance = page * size - offset();
        mRecyclerView.scrollBy(mHorizontal ? distance : 0, mHorizontal ? 0 : distance);
        // The page is reported at once because scrollBy moves without animation.
        setPage(page);
    }

    private int pageSize() {
        return mHorizontal ? mRecyclerView.getWidth() : mRecyclerView.getHeight();
    }

    private int offset() {
        return mHorizontal ? mRecyclerView.computeHorizontalScrollOffset() : mRecyclerView.computeVerticalScrollOffset();
    }

    private void snap() {
        int size = pageSize();
        // Same guard as in scrollToPosition: no paging before layout.
        if (size == 0) {
            return;
        }
        // Rounds to the nearest page: width 1080 and offset 1700 give 1.57, which rounds to page
        // 2, so the view scrolls 460 forward.
        int page = Math.round(offset() * 1f / size);
        int distance = page * size - offset();
        if (distance != 0) {
            // The animated scroll ends in another idle state; snap then runs again with distance 0
            // and only then reports the page.
            mRecyclerView.smoothScrollBy(mHorizontal ? distance : 0, mHorizontal ? 0 : distance);
        } else {
            setPage(page);
        }
    }

    private void setPage(int page) {
        if (page != mPage) {
            mPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChange(page);
            }
        }
    }

    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}
