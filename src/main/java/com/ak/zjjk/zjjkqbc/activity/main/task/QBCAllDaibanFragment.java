/*
 * Fragment showing a paged to-do list for one scene, with pull-to-refresh and load-more. The scene
 * comes from the Type argument. initData asks the patient presenter for page pageIndex of
 * PAGE_SIZE items, and its callbacks either replace or append adapter rows. The refresh and
 * load-more listeners adjust the inherited pageIndex before calling initData again. The reply's
 * count decides whether load-more stays on.
 */
package com.ak.zjjk.zjjkqbc.activity.main.task;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.main.QBCPatient_Presenter;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待办列表：参数 Type 为待办场景，"0" 为全部场景
 */
public class QBCAllDaibanFragment extends QBCCommonFragment {
    RecyclerView qbc_wl_RecyclerView;
    SmartRefreshLayout SmartRefreshLayout;
    BaseQuickAdapter<QBCDaiBanBean, AutoViewHolder> adapter;
    QBCPatient_Presenter mQBCPatient_Presenter;
    /**
     * Scene filter sent with each request; empty means all scenes.
     */
    String sence;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logistics, container, false);
        mQBCPatient_Presenter = new QBCPatient_Presenter(getContext());
        String type = getArguments().getString("Type");
        // "0" is mapped to an empty scene, so Type "0" requests every scene while any other value
        // is sent unchanged.
        sence = "0".equals(type) ? "" : type;
        qbc_wl_RecyclerView = (RecyclerView) view.findViewById(R.id.qbc_wl_RecyclerView);
        SmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.qbc_ydddzq_SmartRefreshLayout);
        initCreate();
        return view;
    }

    @Override
    protected void initView() {
        // Each row is one text line: title, patient name and creation time joined by two spaces.
        adapter = new BaseQuickAdapter<QBCDaiBanBean, AutoViewHolder>(R.layout.qbc_pop_list_item, null) {
            @Override
            protected void convert(AutoViewHolder helper, QBCDaiBanBean item) {
                helper.setText(R.id.name, QBCBeanUtil.getString(item.getTitle()) + "  " + QBCBeanUtil.getString(item.getPatientName())
                        + "  " + QBCBeanUtil.getString(item.getCreateTime()));
            }
        };
        adapter.setEmptyView(noDataView);
        qbc_wl_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        qbc_wl_RecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mQBCPatient_Presenter.getDaiBanList(pageIndex, PAGE_SIZE, sence, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msg) {
                SmartRefreshLayout.finishRefresh();
                SmartRefreshLayout.finishLoadMore();
                ToastCenterUtils.toastCentershow(msg);
                // Undoes the increment made by onLoadMore so a retry asks for the same page; page
                // 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // Both indicators are stopped on success and on failure, since either a refresh or
                // a load-more may have started this request.
                SmartRefreshLayout.finishRefresh();
                SmartRefreshLayout.finishLoadMore();
                JSONObject page = new JSONObject(o.toString());
                List<QBCDaiBanBean> list = GsonUtils.getGson().fromJson(page.getString("list"), new TypeToken<List<QBCDaiBanBean>>() {
                }.getType());
                // Page 1 (first load or refresh) replaces the rows; any later page appends.
                if (pageIndex == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // Load-more stays enabled only while fewer rows are shown than the server's count,
                // e.g. 20 shown of 25 keeps it on, 25 of 25 turns it off.
                SmartRefreshLayout.setEnableLoadMore(adapter.getData().size() < page.getInt("count"));
            }
        });
    }

    @Override
    protected void initListener() {
        SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page.
                pageIndex = 1;
                initData();
            }
        });
        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                initData();
            }
        });
    }
}
