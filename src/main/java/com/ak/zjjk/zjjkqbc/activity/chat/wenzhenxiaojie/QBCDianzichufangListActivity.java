/*
 * Lists the prescription group numbers passed in by the launching intent and opens the details
 * screen for the one tapped. The static starter stores the list under the extra key
 * prescribeGroupNoList, and initData reads that same key, so the two must stay in step. initData
 * builds the adapter that initListener attaches its click handler to, so initData must run first.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCPrescriptionDetailsActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * 电子处方：问诊中开的各组处方，点一组看处方详情
 */
public class QBCDianzichufangListActivity extends QBCCommonAppCompatActivity {

    QBCTitleView title_view;
    RecyclerView mRecyclerView;
    BaseQuickAdapter<String, AutoViewHolder> adapter;

    /**
     * Starts cls, which need not be this class, with the group numbers as a string list extra.
     */
    public static void toActivityQBCDianzichufangListActivity(@NonNull Context context, @NonNull Class<?> cls, ArrayList<String> prescribeGroupNoList) {
        Intent intent = new Intent(context, cls);
        intent.putStringArrayListExtra("prescribeGroupNoList", prescribeGroupNoList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_studio_list);
        initCreate();
    }

    @Override
    protected void initView() {
        title_view = findViewById(R.id.title_view);
        title_view.getTvTitle().setText("电子处方");
        mRecyclerView = findViewById(R.id.qbc_wz_RecyclerView);
    }

    @Override
    protected void initData() {
        // The adapter is backed directly by the list from the intent. Each row shows one number
        // with a label, so group number 123 reads as 处方 NO：123.
        adapter = new BaseQuickAdapter<String, AutoViewHolder>(R.layout.qbc_pop_list_item, getIntent().getStringArrayListExtra("prescribeGroupNoList")) {
            @Override
            protected void convert(AutoViewHolder helper, String item) {
                helper.setText(R.id.name, "处方 NO：" + item);
            }
        };
        // noDataView is not declared here and comes from the base activity; it is shown when the
        // list has no rows.
        adapter.setEmptyView(noDataView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The first argument "0" and the two empty strings are fixed values. Only the
                // fourth argument carries the tapped row's group number, taken from the adapter's
                // data at that position.
                QBCPrescriptionDetailsActivity.toActivityQBCPrescriptionDetailsActivity(QBCDianzichufangListActivity.this, QBCPrescriptionDetailsActivity.class,
                        "0", "", "", adapter.getData().get(position).toString());
            }
        });
    }
}
