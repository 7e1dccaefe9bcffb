/*
 * Lets the doctor pick a health-education article and sends it into a chat. Articles load page by
 * page through QBCXuanJiao_Presenter into a BaseQuickAdapter; pull-to-refresh resets pageIndex to
 * 1 and load-more increments it, and both rerun initData. Tapping an item's send button serializes
 * its id and title into a QBCJKXJBean, posts that on the default EventBus as a SendIMMSG of type
 * "jiankangxuanjiao", and closes the screen.
 */
package com.ak.zjjk.zjjkqbc.activity.xuanjiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCGetdialogueBean;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCJKXJBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 健康宣教：选一篇文章，作为卡片发到当前聊天
 */
public class QBCXuanJiaoActivity extends QBCCommonAppCompatActivity {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    BaseQuickAdapter<QBCXuanJiaoBean.ListBean, AutoViewHolder> mAdapter;

    /**
     * 从聊天打开：选中的文章发给聊天里的患者
     */
    public static void toActivityQBCXuanJiaoActivity_QBCChatActivity(QBCGetdialogueBean bean, String type, Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_common_list);
        // Views are bound before initCreate so they exist when the overridden init hooks use them.
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.qbc_SmartRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.qbc_RecyclerView);
        initCreate();
    }

    @Override
    protected void initView() {
        ((QBCTitleView) findViewById(R.id.title_view)).getTvTitle().setText("健康宣教");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created with null data, so the empty view shows until the first page arrives.
        mAdapter = new BaseQuickAdapter<QBCXuanJiaoBean.ListBean, AutoViewHolder>(R.layout.qbc_pop_list_item, null) {
            @Override
            protected void convert(AutoViewHolder helper, QBCXuanJiaoBean.ListBean item) {
                helper.setText(R.id.name, item.getTitle());
                // Only taps on the R.id.onv child reach onItemChildClick below.
                helper.addOnClickListener(R.id.onv);
            }
        };
        mAdapter.setEmptyView(noDataView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        new QBCXuanJiao_Presenter(this).getXjData("", pageIndex, PAGE_SIZE, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                // Both spinners are stopped because either a refresh or a load-more may have
                // started this request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                QBCXuanJiaoBean bean = GsonUtils.getGson().fromJson(o.toString(), QBCXuanJiaoBean.class);
                // Page 1 replaces the list so a refresh drops the old rows; later pages append.
                if (pageIndex == 1) {
                    mAdapter.setNewData(bean.getList());
                } else {
                    mAdapter.addData(bean.getList());
                }
                // More pages exist while the rows requested so far fall short of the total. With a
                // page size of 10 and a count of 25, pages 1 and 2 keep load-more on; page 3 gives
                // 30 ≥ 25 and turns it off.
                mRefreshLayout.setEnableLoadMore(pageIndex * PAGE_SIZE < bean.getCount());
            }
        });
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page so the response replaces the rows rather than appending.
                pageIndex = 1;
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so initData fetches the next page.
                pageIndex++;
                initData();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The card carries only the article id and title as JSON; the subscriber to
                // SendIMMSG does the sending, and finish returns to the previous screen.
                QBCXuanJiaoBean.ListBean item = mAdapter.getData().get(position);
                QBCJKXJBean mQBCJKXJBean = new QBCJKXJBean();
                mQBCJKXJBean.id = item.getId();
                mQBCJKXJBean.title = item.getTitle();
                EventBus.getDefault().post(new QBCEvent.SendIMMSG(GsonUtils.getGson().toJson(mQBCJKXJBean), "jiankangxuanjiao"));
                finish();
            }
        });
    }
}
