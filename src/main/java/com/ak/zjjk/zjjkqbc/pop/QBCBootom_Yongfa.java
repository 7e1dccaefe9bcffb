/*
 * Usage picker built on the list base: the constructor fetches usages and loads the response's
 * list into the adapter, rows show usageName, and a tap hands the item to the callback.
 */
package com.ak.zjjk.zjjkqbc.pop;

import android.app.Activity;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;

import org.json.JSONException;

/**
 * 底部选择用法
 */
public class QBCBootom_Yongfa extends QBCBootom_List_Pop_Base<QBCUsageBean.ListBean> {

    IBCBootom_Yonfa mIBCBootom_Yonfa;

    public QBCBootom_Yongfa(Activity context, IBCBootom_Yonfa mIBCBootom_Yonfa) {
        super(context);
        this.mIBCBootom_Yonfa = mIBCBootom_Yonfa;
        // Because the fetch happens in the constructor, each new popup instance issues its own
        // request; on error it only shows a toast and leaves the list empty.
        new QBCKaichufang_Presenter(context).usage(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // The response string is parsed as a QBCUsageBean, and only its list is shown.
                adapter.setNewData(GsonUtils.getGson().fromJson(o.toString(), QBCUsageBean.class).getList());
            }
        });
    }

    @Override
    protected String getText(QBCUsageBean.ListBean item) {
        return item.getUsageName();
    }

    @Override
    protected void onPick(QBCUsageBean.ListBean item) {
        mIBCBootom_Yonfa.setData(item);
    }

    public interface IBCBootom_Yonfa {
        void setData(QBCUsageBean.ListBean mListBean);
    }
}
