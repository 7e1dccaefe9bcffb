/*
 * Grid or list of image strings. Each item goes through QBCFileUrlUtil.getUrl and is loaded by
 * QBCGlideUtils into the row's iv_image.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.details;

import android.widget.ImageView;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCFileUrlUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCGlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 问诊的病情图片
 */
public class QBCInterrogationDetailsAdapter extends BaseQuickAdapter<String, AutoViewHolder> {

    public QBCInterrogationDetailsAdapter(List<String> data) {
        super(R.layout.qbc_item_image, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, String item) {
        // The string is passed to getUrl rather than used as a URL directly, so items may be
        // whatever form getUrl accepts.
        QBCGlideUtils.loadImage(mContext, QBCFileUrlUtil.getUrl(item), (ImageView) helper.getView(R.id.iv_image));
    }
}
