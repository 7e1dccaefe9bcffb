/*
 * Single-button notice popup; unlike the two-button version, no click handler is set here, so the
 * caller must wire queding itself, including any dismiss.
 */
package com.ak.zjjk.zjjkqbc.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 只有一个按钮的提示弹窗：内容 neirong，按钮 queding
 */
public class QBCBasePop_one_bt extends BasePopupWindow {

    public TextView neirong;
    public TextView queding;

    public QBCBasePop_one_bt(Context context) {
        super(context);
        // Both views come from the already-created qbc_pop_one_bt layout.
        neirong = (TextView) getPopupWindowView().findViewById(R.id.neirong);
        queding = (TextView) getPopupWindowView().findViewById(R.id.queding);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.qbc_pop_one_bt);
    }

    @Override
    public View initAnimaView() {
        return getPopupWindowView().findViewById(R.id.pop_content);
    }
}
