/*
 * A plain BaseViewHolder subclass that gives the adapters here a shared holder type for their K
 * parameter.
 */
package com.ak.commonlibrary.widget.autolayout;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 列表项 ViewHolder
 */
public class AutoViewHolder extends BaseViewHolder {

    public AutoViewHolder(View view) {
        super(view);
    }
}
