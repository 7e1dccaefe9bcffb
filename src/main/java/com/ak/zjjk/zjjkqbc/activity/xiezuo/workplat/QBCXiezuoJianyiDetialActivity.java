/*
 * Reuses the collaboration detail screen's loading path and changes only the title and the text
 * built from the record: accepting doctor and suggestion.
 */
package com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat;

import android.app.Activity;
import android.content.Intent;

import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;

/**
 * 协作建议（extra id 为协作记录 id）
 */
public class QBCXiezuoJianyiDetialActivity extends QBCXiezuo_workplat_detialActivity {

    public static void toActivityQBCXiezuoJianyiDetialActivity(Activity activity, Class cls, String id) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        titleView.getTvTitle().setText("协作建议");
    }

    @Override
    protected void showRecord(QBCcoopDiagnosisRecgetBean bean) {
        // The parent's initData loads the record and calls this override, so only these two fields
        // are shown.
        contentTv.setText("接诊医生：" + QBCBeanUtil.getString(bean.getAcceptDoctorName())
                + "\n协作建议：" + QBCBeanUtil.getString(bean.getSuggestion()));
    }
}
