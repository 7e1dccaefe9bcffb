/*
 * Shows one or more electronic medical records, sending one getDzbl request per id in the ids
 * extra and appending each result to contentTv as it returns. The requests run side by side, so
 * records appear in response order, which need not match the list order.
 */
package com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat;

import android.app.Activity;
import android.content.Intent;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * 协作电子病历（extra ids，逐个显示）
 */
public class QBCXzDzBlActivity extends QBCXiezuo_workplat_detialActivity {

    public static void toADZBLActivity(Activity activity, Class cls, ArrayList<String> ids) {
        Intent intent = new Intent(activity, cls);
        intent.putStringArrayListExtra("ids", ids);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        titleView.getTvTitle().setText("电子病历");
    }

    @Override
    protected void initData() {
        for (String id : getIntent().getStringArrayListExtra("ids")) {
            mQBCXiezuo_workplat_Presenter.getDzbl(id, new SubscriberNetWork<Object>() {
                @Override
                public void showErrorInfo(String msg) {
                    ToastCenterUtils.toastCentershow(msg);
                }

                @Override
                public void showNetResult(Object o) throws JSONException {
                    // Adds a blank line only between records, never before the first one; a failed
                    // request shows a toast and appends nothing.
                    if (contentTv.length() > 0) {
                        contentTv.append("\n\n");
                    }
                    contentTv.append(GsonUtils.getGson().fromJson(o.toString(), QBCDzblBean.class).toText());
                }
            });
        }
    }
}
