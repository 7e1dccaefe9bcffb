/*
 * Bottom popup offering a fixed set of screening options, taken from the children of the xuanzely
 * layout: each option's tag holds its screenType and its text holds its display name. A tap builds
 * a QBCShaichaBean, closes the popup and hands the bean to the caller's callback. rl_cancel only
 * closes the popup.
 */
package com.ak.zjjk.zjjkqbc.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 底部弹窗：选择筛查类型（每一项的 tag 是 screenType）
 */
public class QBCBootom_Gaoweishaicha extends BasePopupWindow {

    public interface IQBCBootom_Click {
        void setData(QBCShaichaBean listBean);
    }

    public QBCBootom_Gaoweishaicha(Context context, final IQBCBootom_Click click) {
        super(context);
        ViewGroup ly = (ViewGroup) getPopupWindowView().findViewById(R.id.xuanzely);
        // Every direct child of xuanzely is cast to TextView and its tag to String, so the layout
        // must hold only TextViews there, each tagged with a String.
        for (int i = 0; i < ly.getChildCount(); i++) {
            final TextView item = (TextView) ly.getChildAt(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QBCShaichaBean bean = new QBCShaichaBean();
                    bean.screenType = (String) item.getTag();
                    bean.name = item.getText().toString();
                    dismiss();
                    click.setData(bean);
                }
            });
        }
        getPopupWindowView().findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.qbc_pop_gaoweishaicha);
    }

    @Override
    public View initAnimaView() {
        return getPopupWindowView().findViewById(R.id.pop_content);
    }
}
