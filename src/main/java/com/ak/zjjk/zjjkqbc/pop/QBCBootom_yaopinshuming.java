/*
 * Explanation popup built on QBCBasePop: it fills the base popup's neirong text with the
 * dispensing-quantity rule, hides the close control, and turns the confirm button into a plain
 * dismiss.
 */
package com.ak.zjjk.zjjkqbc.pop;

import android.app.Activity;
import android.view.View;

/**
 * 开药量说明
 */
public class QBCBootom_yaopinshuming extends QBCBasePop {

    public QBCBootom_yaopinshuming(Activity context) {
        super(context);
        neirong.setText("开药量按 次剂量 × 每日次数 × 用药天数 ÷ 包装规格 计算并向上取整（次剂量单位为剂量单位时再除以最小剂量），可增加不可低于计算值。");
        close.setVisibility(View.GONE);
        queding.setText("知道了");
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
