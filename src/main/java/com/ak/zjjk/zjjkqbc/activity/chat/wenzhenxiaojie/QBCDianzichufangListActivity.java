package com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
 * 问诊开出的电子处方：按处方组号列出，点开看处方详情
 */
public class QBCDianzichufangListActivity extends QBCCommonAppCompatActivity {

    RecyclerView mRecyclerView;

    public static void toActivityQBCDianzichufangListActivity(Activity activity, Class<?> cls, ArrayList<String> prescribeGroupNos) {
        Intent intent = new Intent(activity, cls);
        intent.putStringArrayListExtra("prescribeGroupNos", prescribeGroupNos);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_common_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.qbc_RecyclerView);
        initCreate();
    }

    @Override
    protected void initView() {
        ((QBCTitleView) findViewById(R.id.title_view)).getTvTitle().setText("电子处方");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        final BaseQuickAdapter<String, AutoViewHolder> adapter = new BaseQuickAdapter<String, AutoViewHolder>(R.layout.qbc_pop_list_item,
                getIntent().getStringArrayListExtra("prescribeGroupNos")) {
            @Override
            protected void convert(AutoViewHolder helper, String item) {
                helper.setText(R.id.name, "电子处方 " + item);
                helper.addOnClickListener(R.id.onv);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                QBCPrescriptionDetailsActivity.toActivityQBCPrescriptionDetailsActivity(QBCDianzichufangListActivity.this,
                        QBCPrescriptionDetailsActivity.class, "0", "", "", adapter.getData().get(position));
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }
}
