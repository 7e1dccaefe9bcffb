package com.ak.zjjk.zjjkqbc.pop;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

/**
 * 底部列表弹窗的基类
 */
public abstract class QBCBootom_List_Pop_Base extends BasePopupWindow {

    public QBCBootom_List_Pop_Base(Context context) {
        super(context);
    }
}
