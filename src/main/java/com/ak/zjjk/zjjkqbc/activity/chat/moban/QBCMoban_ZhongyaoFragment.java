/*
 * Shows the Chinese-medicine template types as a two-column grid, and a tap opens the
 * quick-prescription list for that type. The types come from the static
 * QBCAppConfig.zhongyao_type_beans, read when initData runs, so the grid shows that list as it
 * stands at that moment.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.moban;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao.QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCZhongyao_Type_Adapter;
import com.ak.zjjk.zjjkqbc.pop.QBCZhongyao_Type_Bean;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class QBCMoban_ZhongyaoFragment extends QBCCommonFragment {

    public QBCZhongyao_Type_Adapter mQBCZhongyao_Type_Adapter;
    public RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.qbc_fragment_moban_zhongyao, container, false);
        // The RecyclerView is looked up before initCreate because initData sets its layout manager
        // and adapter.
        mRecyclerView = view.findViewById(R.id.qbc_RecyclerView);
        initCreate();
        return view;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void initData() {
        // The adapter starts with null data and receives the shared list a few lines below,
        // through setNewData.
        mQBCZhongyao_Type_Adapter = new QBCZhongyao_Type_Adapter(null);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(mQBCZhongyao_Type_Adapter);

        List<QBCZhongyao_Type_Bean> mQBCZhongyao_Type_Beans = QBCAppConfig.zhongyao_type_beans;
        mQBCZhongyao_Type_Adapter.setNewData(mQBCZhongyao_Type_Beans);
        mQBCZhongyao_Type_Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is taken from the adapter's current data at the tapped position, so it
                // matches the cell shown. It is passed on together with the string "2".
                QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity.toActivitywithdata(getContext(), mQBCZhongyao_Type_Adapter.getData().get(position), "2");
            }
        });
    }

    @Override
    protected void initListener() {

    }

}
