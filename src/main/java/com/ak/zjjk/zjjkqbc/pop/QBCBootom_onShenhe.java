/*
 * Reuses the reason popup with a review-rejection title and the CHECK_REFUSE_REASON dictionary.
 */
package com.ak.zjjk.zjjkqbc.pop;

import android.app.Activity;

/**
 * 底部弹窗：审方不通过，选一个原因（字典），可补充说明
 */
public class QBCBootom_onShenhe extends QBCBootom_onTask {

    public QBCBootom_onShenhe(Activity context, IQBCBootom_onTask mIQBCBootom_onTask) {
        super(context, mIQBCBootom_onTask, "审核不通过", "CHECK_REFUSE_REASON");
    }
}
