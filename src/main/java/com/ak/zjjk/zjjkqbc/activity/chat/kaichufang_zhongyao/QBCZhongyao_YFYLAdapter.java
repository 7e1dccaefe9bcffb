/*
 * Adapter for the usage rows of a Chinese-medicine prescription. Each row shows either a text
 * label or an input box depending on uiType. Input rows report focus changes to an optional
 * listener together with the row position and the view, and the adapter itself never copies typed
 * text back into the bean.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import android.view.View;
import android.widget.EditText;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 中药用法各行：字典行点开选择，uiType 1 的行直接输入
 */
public class QBCZhongyao_YFYLAdapter extends BaseQuickAdapter<QBCZhongyao_YFYLBean, AutoViewHolder> {

    /**
     * Optional listener; focus changes are ignored when none is set.
     */
    OnEdittextClickListener mOnEdittextClickListener;

    public QBCZhongyao_YFYLAdapter(List<QBCZhongyao_YFYLBean> data) {
        super(R.layout.qbc_zhongyao_yfyl_item, data);
    }

    public void setOnEdittextClickListener(OnEdittextClickListener listener) {
        mOnEdittextClickListener = listener;
    }

    @Override
    protected void convert(final AutoViewHolder helper, QBCZhongyao_YFYLBean item) {
        helper.setText(R.id.title, item.title);
        // setGone shows a view when its flag is true, so exactly one of the label and the input
        // box is visible.
        helper.setGone(R.id.content, item.uiType != 1);
        helper.setGone(R.id.content_et, item.uiType == 1);
        if (item.uiType == 1) {
            EditText content_et = helper.getView(R.id.content_et);
            // Reset on every bind, because recycled holders may still show another row's text.
            content_et.setText(item.content);
            content_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mOnEdittextClickListener != null) {
                        // Reads the position at the moment of the event, because a holder can be
                        // rebound to another row after binding.
                        mOnEdittextClickListener.OnEdittextClickListener(helper.getAdapterPosition(), hasFocus, v);
                    }
                }
            });
        } else {
            helper.setText(R.id.content, item.content);
        }
    }

    public interface OnEdittextClickListener {
        void OnEdittextClickListener(int postion, boolean mhasFocus, View view);
    }
}
