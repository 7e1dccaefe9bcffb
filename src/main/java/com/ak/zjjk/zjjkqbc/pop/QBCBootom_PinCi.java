/*
 * Frequency picker built on the list base: the constructor requests the frequency list at once and
 * loads it into the shared adapter, rows show freqMemo, and the picked item goes to the caller's
 * callback.
 */
package com.ak.zjjk.zjjkqbc.pop;

import android.app.Activity;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;

import org.json.JSONException;

/**
 * 底部选择用药频次
 */
public class QBCBootom_PinCi extends QBCBootom_List_Pop_Base<QBCFrequenyBean.ListBean> {

    IQBCBootom_PinCi mIQBCBootom_PinCi;

    public QBCBootom_PinCi(Activity context, IQBCBootom_PinCi mIQBCBootom_PinCi) {
        super(context);
        this.mIQBCBootom_PinCi = mIQBCBootom_PinCi;
        // The request starts in the constructor after super(context), so the adapter its callback
        // fills must already have been created by then; the three empty strings and the numbers 1
        // and 99999 are passed as they stand.
        new QBCKaichufang_Presenter(context).frequency("", "", "", new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                adapter.setNewData(GsonUtils.getGson().fromJson(o.toString(), QBCFrequenyBean.class).getList());
            }
        }, 1, 99999);
    }

    @Override
    protected String getText(QBCFrequenyBean.ListBean item) {
        return item.getFreqMemo();
    }

    @Override
    protected void onPick(QBCFrequenyBean.ListBean item) {
        mIQBCBootom_PinCi.setData(item);
    }

    public interface IQBCBootom_PinCi {
        void setData(QBCFrequenyBean.ListBean listBean);
    }
}
