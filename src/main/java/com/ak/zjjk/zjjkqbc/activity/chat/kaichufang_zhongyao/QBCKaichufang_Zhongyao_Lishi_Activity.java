/*
 * History-prescription list: the same screen, conversion and events as its parent, with a
 * different title and a fetch of the doctor's past prescriptions.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;

/**
 * 调用历史处方：医生开过的中药处方，选一张核对后带入处方
 */
public class QBCKaichufang_Zhongyao_Lishi_Activity extends QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity {

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView, so it replaces any dosage form name set there.
        title_view.getTvTitle().setText("历史处方");
    }

    @Override
    protected void load(SubscriberNetWork<Object> subscriberNetWork) {
        // Pages through history with no dosage form filter; the parent still converts and opens
        // each row in the same way.
        new QBCKaichufang_Presenter(this).getlscf(pageIndex, ALL_PAGE_SIZE, subscriberNetWork);
    }
}
