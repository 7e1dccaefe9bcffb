/*
 * Adds getBuWei_srm to QBCKaichufang_Presenter; it passes its arguments unchanged to the inherited
 * getBuWei.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.srm_jiancjianyan;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;

/**
 * 检查检验（srm）的网络请求
 */
public class QBCKaichufang_Presenter_srm extends QBCKaichufang_Presenter {

    public QBCKaichufang_Presenter_srm(Context curContext) {
        super(curContext);
    }

    /**
     * 检查部位（分页），name 按部位名称筛选
     */
    public void getBuWei_srm(int pageSize, int pageIndex, String name, SubscriberNetWork<Object> subscriberNetWork) {
        // The arguments keep the inherited call's order: page size first, then page index.
        getBuWei(pageSize, pageIndex, name, subscriberNetWork);
    }
}
