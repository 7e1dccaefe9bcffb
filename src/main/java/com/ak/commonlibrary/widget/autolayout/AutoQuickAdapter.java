/*
 * Adds listener interfaces of its own to BaseQuickAdapter. The setters wrap them in
 * BaseQuickAdapter's listener types and forward the adapter, view and position unchanged, so
 * callers of AutoQuickAdapter can use these types.
 */
package com.ak.commonlibrary.widget.autolayout;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 以 AutoViewHolder 为列表项的 BaseQuickAdapter，点击回调用本类的接口
 */
public abstract class AutoQuickAdapter<T, K extends AutoViewHolder> extends BaseQuickAdapter<T, K> {

    public AutoQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Overloads the base setter; the anonymous wrapper keeps a reference to the given listener for
     * later clicks.
     */
    public void setOnItemClickListener(final OnItemClickListenerAuto listener) {
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.onItemClick(adapter, view, position);
            }
        });
    }

    public void setOnItemChildClickListener(final OnItemChildClickListenerAuto listener) {
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The boolean returned by the listener is discarded, because the wrapped callback
                // returns void.
                listener.onItemChildClick(adapter, view, position);
            }
        });
    }

    public interface OnItemClickListenerAuto {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListenerAuto {
        /**
         * The boolean result is not passed on by setOnItemChildClickListener above.
         */
        boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
