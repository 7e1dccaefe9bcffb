/*
 * Binds each questionnaire record to a swipeable row, showing its title and setting up the hidden
 * right-hand action button from the record's flags. Clicks on that button and on the row body are
 * forwarded to the hosting fragment as child clicks.
 */
package com.ak.zjjk.zjjkqbc.activity.wenjuan;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

public class QBCWJMyDataDetailsAdapter extends BaseQuickAdapter<QBCWJDataBean.ListBean, AutoViewHolder> {
    public QBCWJMyDataDetailsAdapter(@Nullable List<QBCWJDataBean.ListBean> data) {
        super(R.layout.qbc_wj_data_xq_adapter, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCWJDataBean.ListBean item) {
        helper.setText(R.id.xjdata_tv_2, item.getQuestionnaireTitle());
        EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.EasySwipeMenuLayout);
        // A removeFlag of "1" locks the row: left swipe is disabled so the action button cannot be
        // revealed, and the button is greyed and left without text.
        if (item.getRemoveFlag().equals("1")) {
            easySwipeMenuLayout.setCanLeftSwipe(false);
            helper.setBackgroundColor(R.id.right, Color.parseColor("#DDDDDD"));
            helper.setText(R.id.right, "");
        } else {
            easySwipeMenuLayout.setCanLeftSwipe(true);
            // modifiedFlag then picks the label: "1" shows the delete label in red, anything else
            // the remove label in orange; the fragment repeats this same test to choose which
            // request to send.
            if (item.getModifiedFlag().equals("1")) {
                helper.setText(R.id.right, "删除");
                helper.setBackgroundColor(R.id.right, Color.parseColor("#FF4C4C"));
            } else {
                helper.setBackgroundColor(R.id.right, Color.parseColor("#FF8833"));
                helper.setText(R.id.right, "移除");
            }
        }

        helper.addOnClickListener(R.id.right);
        helper.addOnClickListener(R.id.onv);
    }
}
