/*
 * Shows the doctor's prescription templates one page at a time, with each row nesting its own list
 * of drugs. initData() requests the page in pageIndex through QBCKaichufang_Presenter.getcycf,
 * passing "A", the yuanType argument and an empty string. Pull-to-refresh sets pageIndex to 1
 * first, and load-more raises it by one. Page 1 replaces the rows, while later pages are appended.
 * Tapping a template opens the prescription screen with it, and an UpdateChufangMoban event on
 * EventBus reloads from page 1.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.moban;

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
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufangActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_kuaisukaifang.QBCgetcyypBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 西药处方模板：yuanType 1 院内 2 外购，列出医生的模板及其中的药品；点模板进开西药页修改，保存后重新加载
 */
public class QBCMoban_XiyaoFragment extends QBCCommonFragment {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    BaseQuickAdapter<QBCgetcyypBean, AutoViewHolder> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qbc_activity_common_list, container, false);
        // The shared list layout carries a title bar, which this fragment hides.
        view.findViewById(R.id.title_view).setVisibility(View.GONE);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.qbc_SmartRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.qbc_RecyclerView);
        // This registration is what lets UpdateChufangMoban below receive events.
        eventBusRegister();
        initCreate();
        return view;
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<QBCgetcyypBean, AutoViewHolder>(R.layout.qbc_moban_xiyao_item, null) {
            @Override
            protected void convert(AutoViewHolder helper, QBCgetcyypBean item) {
                helper.setText(R.id.name, item.getRecipeMasterTemplateName());
                RecyclerView details = helper.getView(R.id.yaopinrv);
                // The nested list gets a fresh layout manager and adapter on every bind, so a
                // recycled row shows the current template's drugs, not those of the row it showed
                // before.
                details.setLayoutManager(new LinearLayoutManager(mContext));
                details.setAdapter(new QBCMoban_Xiyao_DetailsAdapter(item.getList()));
            }
        };
        mAdapter.setEmptyView(noDataView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Requires an arguments bundle with a "yuanType" string.
        new QBCKaichufang_Presenter(getContext()).getcycf("A", getArguments().getString("yuanType"), "", pageIndex, PAGE_SIZE, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                // Both indicators are finished in each callback because the same request serves
                // both refresh and load-more.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // The response is a JSON object with a "list" array and an integer "count"; a
                // missing key throws JSONException out of this callback.
                JSONObject page = new JSONObject(o.toString());
                List<QBCgetcyypBean> list = GsonUtils.getGson().fromJson(page.getString("list"), new TypeToken<List<QBCgetcyypBean>>() {
                }.getType());
                if (pageIndex == 1) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                // Load-more stays enabled while the rows shown so far fall short of the total.
                // Example with a page size of 10 and a count of 25: page 2 gives 20 < 25, so it
                // stays on; page 3 gives 30, so it turns off.
                mRefreshLayout.setEnableLoadMore(pageIndex * PAGE_SIZE < page.getInt("count"));
            }
        });
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                initData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the merged rows of all pages loaded so far.
                QBCKaichufangActivity.toActivitywithmoban(getContext(), mAdapter.getData().get(position));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateChufangMoban(QBCEvent.UpdateChufangMoban event) {
        // Resetting to page 1 makes the reload replace the rows, so saved changes show.
        pageIndex = 1;
        initData();
    }
}
