/*
 * A string list adapter whose rows inflate the qbc_mbsc_adapter layout; convert sets no views, so
 * every row shows that layout just as inflated, whatever the item.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing;

import android.support.annotation.Nullable;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 慢病 随访 列表显示
 */
public class QBCMbSfAdapter extends BaseQuickAdapter<String, AutoViewHolder> {
  public QBCMbSfAdapter(@Nullable List<String> data) {
    super(R.layout.qbc_mbsc_adapter, data);
  }

  @Override
  protected void convert(AutoViewHolder helper, String item) {
  }
}
