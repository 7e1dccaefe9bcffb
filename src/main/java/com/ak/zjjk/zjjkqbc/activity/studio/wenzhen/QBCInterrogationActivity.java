/*
 * Shows the doctor's consultations as a paged list and opens the detail screen for a tapped row.
 * Every load goes through initData, which asks the presenter for page pageIndex of PAGE_SIZE rows.
 * A response for page 1 replaces the adapter's rows, and any later page is appended to them.
 * pageIndex is inherited state shared by pull-to-refresh, load-more and the UpdateWenzhen event:
 * each one adjusts it and then calls initData. Load-more stays enabled only while fewer rows are
 * held than the server's reported total.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.wenzhen;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCStudio_Presenter;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCWenZhenDataBean;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCInterrogationDetailsActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊：医生的全部问诊，点一条看详情
 */
public class QBCInterrogationActivity extends QBCCommonAppCompatActivity {

    QBCTitleView title_view;
    SmartRefreshLayout qbc_SmartRefreshLayout;
    RecyclerView mRecyclerView;
    BaseQuickAdapter<QBCWenZhenDataBean, AutoViewHolder> adapter;
    QBCStudio_Presenter qbcStudio_presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_studio_list);
        // The presenter is assigned before initCreate() because initData dereferences it, so any
        // hook reached from initCreate needs it set.
        qbcStudio_presenter = new QBCStudio_Presenter(this);
        initCreate();
    }

    @Override
    protected void init() {
        eventBusRegister();
    }

    @Override
    protected void initView() {
        title_view = findViewById(R.id.title_view);
        title_view.getTvTitle().setText("问诊");
        qbc_SmartRefreshLayout = findViewById(R.id.qbc_SmartRefreshLayout);
        mRecyclerView = findViewById(R.id.qbc_wz_RecyclerView);
        // The adapter starts with null data and is filled only by setNewData/addData in the
        // network callback.
        adapter = new BaseQuickAdapter<QBCWenZhenDataBean, AutoViewHolder>(R.layout.qbc_pop_list_item, null) {
            @Override
            protected void convert(AutoViewHolder helper, QBCWenZhenDataBean item) {
                // A row reads patient name, status label and apply time separated by two spaces,
                // e.g. a status of "3" gives "name  进行中  time".
                helper.setText(R.id.name, item.getPatientName() + "  " + statusName(item.getConsultStatus()) + "  " + QBCBeanUtil.getString(item.getApplyTime()));
            }
        };
        // noDataView is inherited; it shows when the adapter holds no rows, e.g. after page 1
        // returns an empty list.
        adapter.setEmptyView(noDataView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The two empty strings are passed through unchanged; the callback runs on whatever thread
        // SubscriberNetWork delivers on, and it touches views.
        qbcStudio_presenter.wenzhenlist(pageIndex, PAGE_SIZE, "", "", new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msg) {
                // Both finish calls run because one callback serves refresh and load-more alike,
                // and finishing an idle indicator is harmless here.
                qbc_SmartRefreshLayout.finishRefresh();
                qbc_SmartRefreshLayout.finishLoadMore();
                ToastCenterUtils.toastCentershow(msg);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                qbc_SmartRefreshLayout.finishRefresh();
                qbc_SmartRefreshLayout.finishLoadMore();
                // The result is re-read as JSON, so a missing "list" or "count" key throws
                // JSONException out of this callback before the adapter changes.
                JSONObject page = new JSONObject(o.toString());
                List<QBCWenZhenDataBean> list = GsonUtils.getGson().fromJson(page.getString("list"), new TypeToken<List<QBCWenZhenDataBean>>() {
                }.getType());
                // pageIndex == 1 means a fresh load (first open, refresh or event), so old rows
                // must be dropped rather than duplicated.
                if (pageIndex == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // Example: count 25 with 20 rows loaded keeps load-more on; once 25 rows are held
                // it is switched off.
                qbc_SmartRefreshLayout.setEnableLoadMore(adapter.getData().size() < page.getInt("count"));
            }
        });
    }

    @Override
    protected void initListener() {
        qbc_SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response replace the list instead of appending to it.
                pageIndex = 1;
                initData();
            }
        });
        qbc_SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request so initData asks for the next
                // page.
                pageIndex++;
                initData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The row is read from the adapter's current data by position, so it matches what
                // is on screen.
                QBCWenZhenDataBean item = adapter.getData().get(position);
                QBCInterrogationDetailsActivity.toActivityQBCInterrogationDetailsActivity(QBCInterrogationActivity.this, QBCInterrogationDetailsActivity.class,
                        item.getConsultStatus(), item.getId(), item.serviceCode, item.getConsultNo());
            }
        });
    }

    /**
     * String.valueOf turns a null status into "null", so the switch never throws and unknown or
     * null codes show as an empty label.
     */
    static String statusName(String consultStatus) {
        switch (String.valueOf(consultStatus)) {
            case "2":
                return "待接诊";
            case "3":
                return "进行中";
            case "4":
                return "已完成";
            case "5":
                return "已取消";
            default:
                return "";
        }
    }

    /**
     * 接诊、取消后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateWenzhen(QBCEvent.UpdateWenzhen event) {
        // Reloads from the first page so a status changed elsewhere appears in place of the stale
        // row.
        pageIndex = 1;
        initData();
    }
}
