/*
 * Bottom popup that lists herbal preparation types from QBCAppConfig.zhongyao_type_beans in a
 * two-column grid. Tapping a type closes the popup and opens the herbal add-medicine screen with
 * that type. Everything is built in onCreatePopupView, and the click handler reads the chosen item
 * back from the adapter's own data.
 */
package com.ak.zjjk.zjjkqbc.pop;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao.QBCKaichufang_Zhongyao_AddyaopinActivity;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;

import razerdp.basepopup.BasePopupWindow;

/**
 * 添加中药：先选剂型，再进入添加药品
 */
public class QBCBootom_AddZhongyaoPop extends BasePopupWindow {

    public QBCBootom_AddZhongyaoPop(Activity context) {
        super(context);
    }

    @Override
    public View onCreatePopupView() {
        View view = createPopupById(R.layout.qbc_pop_bootom_list);
        ((TextView) view.findViewById(R.id.content)).setText("选择剂型");
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final QBCZhongyao_Type_Adapter adapter = new QBCZhongyao_Type_Adapter(QBCAppConfig.zhongyao_type_beans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // Dismiss runs first; the screen then opens with the chosen type and two "0"
                // arguments, passed as they stand.
                dismiss();
                QBCKaichufang_Zhongyao_AddyaopinActivity.toActivitywithdata(getContext(), adapter.getData().get(position), "0", "0");
            }
        });
        RecyclerView rv_pop = view.findViewById(R.id.rv_pop);
        // Two columns, so items fill left to right, row by row.
        rv_pop.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv_pop.setAdapter(adapter);
        return view;
    }
}
