/*
 * Shows a collaboration consultation summary. The record text from showRecord and the linked
 * electronic medical record from getDzbl are kept in two fields and joined into contentTv. The two
 * results can arrive in either order, so each callback rewrites the whole view from both fields,
 * and whichever lands last shows the complete text.
 */
package com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat;

import android.app.Activity;
import android.content.Intent;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;

import org.json.JSONException;

/**
 * 协作问诊小结：协作记录（extra id）和它的电子病历（extra recipeMasterId，可为空）
 */
public class QBCXiezuo_workplat_xiaojieActivity extends QBCXiezuo_workplat_detialActivity {
    /**
     * Both parts start empty, so whichever arrives first is shown alone, with no null in the text.
     */
    String recordText = "";
    String dzblText = "";

    public static void QBCXiezuo_workplat_xiaojieActivitytoActivity(String id, String recipeMasterId, Activity activity, Class cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("id", id);
        intent.putExtra("recipeMasterId", recipeMasterId);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        titleView.getTvTitle().setText("问诊小结");
    }

    @Override
    protected void initData() {
        super.initData();
        // 没有电子病历时 getDzbl 直接回调空的错误
        mQBCXiezuo_workplat_Presenter.getDzbl(getIntent().getStringExtra("recipeMasterId"), new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msg) {
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // An error leaves dzblText empty, so the summary then shows the record alone.
                dzblText = "\n\n电子病历\n" + GsonUtils.getGson().fromJson(o.toString(), QBCDzblBean.class).toText();
                contentTv.setText(recordText + dzblText);
            }
        });
    }

    @Override
    protected void showRecord(QBCcoopDiagnosisRecgetBean bean) {
        recordText = "患者：" + QBCBeanUtil.getString(bean.getPatientName())
                + "\n病情描述：" + QBCBeanUtil.getString(bean.getIllnessDescribe())
                + "\n协作建议：" + QBCBeanUtil.getString(bean.getSuggestion());
        contentTv.setText(recordText + dzblText);
    }
}
