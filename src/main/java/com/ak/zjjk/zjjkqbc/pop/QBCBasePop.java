/*
 * Two-button confirmation popup that exposes its text views, so callers set the message and attach
 * their own confirm action, while the cancel button is already wired to dismiss.
 */
package com.ak.zjjk.zjjkqbc.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 通用确认弹窗：内容 neirong，左按钮 close（默认关闭弹窗），右按钮 queding
 */
public class QBCBasePop extends BasePopupWindow {

    public TextView neirong;
    public TextView close;
    public TextView queding;

    public QBCBasePop(Context context) {
        super(context);
        // These lookups run right after super(context) and rely on the popup view having already
        // been created from onCreatePopupView.
        neirong = (TextView) getPopupWindowView().findViewById(R.id.neirong);
        close = (TextView) getPopupWindowView().findViewById(R.id.close);
        queding = (TextView) getPopupWindowView().findViewById(R.id.queding);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.qbc_pop_base);
    }

    @Override
    public View initAnimaView() {
        return getPopupWindowView().findViewById(R.id.pop_content);
    }
}
