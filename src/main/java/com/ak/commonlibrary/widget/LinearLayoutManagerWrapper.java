/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException, so when adapter data
 * and RecyclerView state disagree, that pass ends instead of crashing the app.
 */
package com.ak.commonlibrary.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据在刷新时变化也不会让 RecyclerView 抛出 IndexOutOfBoundsException 的 LinearLayoutManager
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
