/*
 * Centered list popup built from the qbc_pop_center_list layout. It exposes the list, close,
 * confirm and divider views as public fields, so the caller fills the list and wires the confirm
 * button, while close already dismisses.
 */
package com.ak.zjjk.zjjkqbc.pop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 居中的列表弹窗：标题、列表，底部 close（默认关闭弹窗）与 queding
 */
public class QBCCenter_ListPop extends BasePopupWindow {

    public RecyclerView mRecyclerView;
    public TextView close;
    public TextView queding;
    public View lineshu;

    public QBCCenter_ListPop(Context context) {
        super(context);
        // getPopupWindowView is read right after super, so the layout returned by
        // onCreatePopupView is already in place here; a layout without one of these ids would
        // leave that field null.
        mRecyclerView = (RecyclerView) getPopupWindowView().findViewById(R.id.rv_pop);
        close = (TextView) getPopupWindowView().findViewById(R.id.close);
        queding = (TextView) getPopupWindowView().findViewById(R.id.queding);
        lineshu = getPopupWindowView().findViewById(R.id.lineshu);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.qbc_pop_center_list);
    }
}
