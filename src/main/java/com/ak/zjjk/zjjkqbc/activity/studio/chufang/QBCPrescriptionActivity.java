/*
 * Paged list of the doctor's audited prescriptions. initData asks QBCStudio_Presenter for page
 * pageIndex of size PAGE_SIZE. Page 1 replaces the adapter data, and later pages append to it.
 * Pull-to-refresh resets pageIndex to 1, and load-more increments it before calling initData
 * again. Load-more stays enabled only while fewer rows are loaded than the server's total. Tapping
 * a row's clickable child opens QBCPrescriptionDetailsActivity for that prescription and group.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.chufang;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCStudio_Presenter;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCPrescriptionDetailsActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCCFauditBean;
import com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCCFaudit_YSAdapter;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONException;

/**
 * 我的处方：已审核（通过、不通过）的处方，点一条看详情
 */
public class QBCPrescriptionActivity extends QBCCommonAppCompatActivity {

    QBCTitleView title_view;
    SmartRefreshLayout qbc_SmartRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Shares the row adapter with the audit screen, so row layout changes affect both lists.
     */
    QBCCFaudit_YSAdapter adapter;
    QBCStudio_Presenter qbcStudio_presenter;

    /**
     * Starts the given class through the base toActivity, and callers pass
     * QBCPrescriptionActivity.class.
     */
    public static void toActivityQBCPrescriptionActivity(@NonNull Context context, @NonNull Class<?> cls) {
        toActivity(context, cls);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_studio_list);
        // Created before initCreate because initData, which sends every page request, uses it.
        qbcStudio_presenter = new QBCStudio_Presenter(this);
        initCreate();
    }

    @Override
    protected void initView() {
        title_view = findViewById(R.id.title_view);
        title_view.getTvTitle().setText("我的处方");
        qbc_SmartRefreshLayout = findViewById(R.id.qbc_SmartRefreshLayout);
        mRecyclerView = findViewById(R.id.qbc_wz_RecyclerView);
        // Starts with null data. setEmptyView shows the base class's noDataView whenever the list
        // is empty.
        adapter = new QBCCFaudit_YSAdapter(null, this);
        adapter.setEmptyView(noDataView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        qbcStudio_presenter.prescription(pageIndex, PAGE_SIZE, "1", new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msg) {
                // The same callback serves both refresh and load-more, so both indicators are
                // stopped whichever one started the request.
                qbc_SmartRefreshLayout.finishRefresh();
                qbc_SmartRefreshLayout.finishLoadMore();
                ToastCenterUtils.toastCentershow(msg);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                qbc_SmartRefreshLayout.finishRefresh();
                qbc_SmartRefreshLayout.finishLoadMore();
                QBCCFauditBean bean = GsonUtils.getGson().fromJson(o.toString(), QBCCFauditBean.class);
                // Page 1 replaces the rows, and any later page appends. For example, a refresh
                // after three pages leaves only the new first page.
                if (pageIndex == 1) {
                    adapter.setNewData(bean.getList());
                } else {
                    adapter.addData(bean.getList());
                }
                // Enables load-more while the loaded count is below the total. For example, with
                // count 25 and pages of 10, the list has 20 rows after page 2 and stays enabled,
                // then has 25 after page 3 and turns off.
                qbc_SmartRefreshLayout.setEnableLoadMore(adapter.getData().size() < bean.getCount());
            }
        });
    }

    @Override
    protected void initListener() {
        qbc_SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // pageIndex is reset before initData, because initData reads it when building the
                // request and again when choosing between replace and append.
                pageIndex = 1;
                initData();
            }
        });
        qbc_SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so initData fetches and appends the next page.
                pageIndex++;
                initData();
            }
        });
        // A child-click listener. It fires only for child views the adapter registers for clicks,
        // not for a tap on the whole row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Opens the details with TYPE "0", the row's recipeId and prescribeGroupNo, and an
                // empty sourceType.
                QBCPrescriptionDetailsActivity.toActivityQBCPrescriptionDetailsActivity(QBCPrescriptionActivity.this, QBCPrescriptionDetailsActivity.class, "0",
                        adapter.getData().get(position).getRecipeId(), "", adapter.getData().get(position).getPrescribeGroupNo());
            }
        });
    }
}
