/*
 * Lists micro-app pages that can be sent into a chat and sends the tapped one as a card message.
 * initData() fetches all micro-apps and filters them with QBCChatActivity.guolvweiyingyong. It
 * then flattens each remaining app's pages into one QBCWyyIMBean row per page, carrying the app's
 * id and name along with the page's id, name and url. A tap on a row's onv view posts that row as
 * JSON in a SendIMMSG event of type "qbcwyy" and closes the screen.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChatActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 微应用：列出能在聊天附件栏用的页面，点选后作为卡片发到当前聊天
 */
public class QBCWeiYingYongActivity extends QBCCommonAppCompatActivity {

    RecyclerView mRecyclerView;
    BaseQuickAdapter<QBCWyyIMBean, AutoViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_common_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.qbc_RecyclerView);
        initCreate();
    }

    @Override
    protected void initView() {
        ((QBCTitleView) findViewById(R.id.title_view)).getTvTitle().setText("微应用");
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.qbc_SmartRefreshLayout);
        // The list is loaded once, so refresh and load-more are turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<QBCWyyIMBean, AutoViewHolder>(R.layout.qbc_pop_list_item, null) {
            @Override
            protected void convert(AutoViewHolder helper, QBCWyyIMBean item) {
                // Two spaces separate the app name from the page name.
                helper.setText(R.id.name, item.appName + "  " + item.pageName);
                helper.addOnClickListener(R.id.onv);
            }
        };
        mAdapter.setEmptyView(noDataView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Both callbacks dismiss the dialog, so it closes on failure too.
        showProgressDialog();
        new QBCWeiYingYong_Presenter(this).wyyall(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) {
                dismissProgressDialog();
                List<QBCWyyBean> datas = GsonUtils.getGson().fromJson(o.toString(), new TypeToken<List<QBCWyyBean>>() {
                }.getType());
                List<QBCWyyIMBean> pages = new ArrayList<>();
                // Apps keep their order, and pages follow in order within each app: app A with
                // pages p1 and p2 and app B with p3 give rows A p1, A p2, B p3. An app with no
                // pages adds no row.
                for (QBCWyyBean app : QBCChatActivity.guolvweiyingyong(datas)) {
                    for (QBCWyyBean.PageListBean page : app.getPageList()) {
                        QBCWyyIMBean bean = new QBCWyyIMBean();
                        bean.appId = app.getId();
                        bean.appName = app.getAppName();
                        bean.pageId = page.getId();
                        bean.pageName = page.getPageName();
                        bean.pageUrl = page.getPageUrl();
                        pages.add(bean);
                    }
                }
                // With no rows, the empty view shows.
                mAdapter.setNewData(pages);
            }
        });
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The posted JSON holds all five fields of the row, so the receiver gets the url
                // without another request; the sending itself is up to the event's subscriber.
                EventBus.getDefault().post(new QBCEvent.SendIMMSG(GsonUtils.getGson().toJson(mAdapter.getData().get(position)), "qbcwyy"));
                finish();
            }
        });
    }
}
