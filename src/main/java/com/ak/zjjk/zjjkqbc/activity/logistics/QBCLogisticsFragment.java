/*
 * Shows a paged list of orders filtered by one order status from the fragment arguments and by
 * fixed delivery modes, and sends row taps to the send screen or the tracking screen. getData asks
 * the presenter for page pageIndex. Its callbacks replace the list for page 1 or append later
 * pages, then turn load-more on or off from the total count. Pull-to-refresh, load-more and the
 * UpdateFaHuo event all go through initData. pageIndex is the one piece of state they share, and
 * each reply checks it before touching the list.
 */
package com.ak.zjjk.zjjkqbc.activity.logistics;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.activity.yddy.GetYAOListBean;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class QBCLogisticsFragment extends QBCCommonFragment {
    QBCLogIstics_Presenter qbcLogIstics_presenter;
    /*列表显示*/
    RecyclerView qbc_wl_RecyclerView;
    /*下拉刷新控件*/
    SmartRefreshLayout smartRefreshLayout;
    QBCYlogisticsAdapter qbcYlogisticsAdapter;
    /**
     * Read once in onCreateView from the "logistics" argument, then sent as the only entry of the
     * status filter.
     */
    String orderStatus;

    /**
     * The arguments bundle is empty here, so the "logistics" key read in onCreateView must be put
     * in by the caller, otherwise orderStatus is null and a single null status is sent.
     */
    public static QBCLogisticsFragment newInstance() {
        QBCLogisticsFragment fragment = new QBCLogisticsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logistics, container, false);
        qbcLogIstics_presenter = new QBCLogIstics_Presenter(getContext());
        orderStatus = getArguments().getString("logistics");
        // Registered before the views exist, so an UpdateFaHuo event must not arrive before
        // onCreateView returns, since its reload uses smartRefreshLayout.
        eventBusRegister();
        qbc_wl_RecyclerView = view.findViewById(R.id.qbc_wl_RecyclerView);
        smartRefreshLayout = view.findViewById(R.id.qbc_ydddzq_SmartRefreshLayout);
        qbcYlogisticsAdapter = new QBCYlogisticsAdapter(null, getContext());
        qbcYlogisticsAdapter.setEmptyView(noDataView);
        qbc_wl_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        qbcYlogisticsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Child clicks are handled in this order. The expand area is ignored, and the details
            // toggle works for any status. Only after that does the order status choose between
            // sending (status 121, only from the yddy_smfy view) and tracking (status 190, from
            // any other child view).
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击展开区域不做处理
                if (view.getId() != R.id.qbc_yaodian_Data) {
                    if (view.getId() == R.id.qbc_yaodian_xx) {//加载 详情
                        if (qbcYlogisticsAdapter.getData().get(position).isData()) {
                            qbcYlogisticsAdapter.getData().get(position).setIsData(false);
                        } else {
                            qbcYlogisticsAdapter.getData().get(position).setIsData( true);
                        }
                        qbcYlogisticsAdapter.notifyDataSetChanged();
                    } else if (qbcYlogisticsAdapter.getData().get(position).getOrderStatus().equals("121")) {
                        if (view.getId() == R.id.yddy_smfy) {//送货
                            // The row is cast to GetYAOListBean.ListBean, and only its id is
                            // passed to the send screen.
                            GetYAOListBean.ListBean listBean = (GetYAOListBean.ListBean) adapter.getData().get(position);
                            QBCWuSendActivity.toActivityQBCWuSendActivity(getContext(),QBCWuSendActivity.class,listBean.getId());
                        }
                    } else if (qbcYlogisticsAdapter.getData().get(position).getOrderStatus().equals("190")) {
                        //物流详情
                        QBCLogisticsDataActivity.toActivityQBCLogisticsDataActivity(qbcYlogisticsAdapter.getData().get(position).getExpressDeliveryNo(),qbcYlogisticsAdapter.getData().get(position).getExpressDelivery(),getContext(),QBCLogisticsDataActivity.class);
                    }
                }
            }
        });

        qbc_wl_RecyclerView.setAdapter(qbcYlogisticsAdapter);
        // Must come after the adapter and layout manager are set; it presumably runs initData and
        // initListener, which use smartRefreshLayout.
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
    protected void initData() {
        getData();
    }

    @Override
    protected void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageIndex is advanced before the request; a failed request rolls it back, so the
                // next load-more asks for the same page again.
                pageIndex++;//加载更多
                initData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, so its reply replaces the list instead of
                // appending to it.
                pageIndex = 1;
                initData();
            }
        });
    }

    private void getData() {
        List<String> orderStatusArray=new ArrayList<>();
        orderStatusArray.add(orderStatus);
        List<String> deliveryModeArray=new ArrayList<>();
        // Delivery modes 1 and 4 are always requested together.
        deliveryModeArray.add("1");
        deliveryModeArray.add("4");
        // The progress dialog appears for every load, including pull-to-refresh and load-more, and
        // both callbacks dismiss it.
        showProgressDialog();
        // The page this request asks for; a refresh may reset pageIndex before the reply comes.
        final int requestPage = pageIndex;
        qbcLogIstics_presenter.getYaoLIst(pageIndex, PAGE_SIZE, orderStatusArray, "", deliveryModeArray,new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                // Both finish calls run on every reply, so whichever spinner is active, refresh or
                // load-more, stops.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Only a load-more page is rolled back, and only if no refresh has changed
                // pageIndex in the meantime. If page 3 fails while pageIndex is still 3, it goes
                // back to 2. If a refresh set pageIndex to 1 before the failure, it stays at 1.
                // Page 1 is never taken below 1.
                if (requestPage > 1 && requestPage == pageIndex) {
                    pageIndex--;
                }
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A reply to a page asked for before a refresh reset pageIndex is stale.
                if (requestPage != pageIndex) {
                    return;
                }
                String datajson = o.toString();
                GetYAOListBean getYAOListBean= GsonUtils.getGson().fromJson(datajson,GetYAOListBean.class);
                // Page 1 replaces the adapter's rows, so a refresh or a status update drops the
                // old items; later pages are appended.
                if (pageIndex == 1) {
                    qbcYlogisticsAdapter.setNewData(getYAOListBean.getList());
                } else {
                    qbcYlogisticsAdapter.addData(getYAOListBean.getList());
                }
                // The page count comes from the total. With count 45 and a PAGE_SIZE of 20, page
                // is ceil(2.25) = 3, so load-more stays on after pages 1 and 2 and turns off at
                // page 3. A count of 0 gives 0 pages and turns load-more off at once.
                int page = (int) Math.ceil(getYAOListBean.getCount() * 1.0 / PAGE_SIZE);
                if (pageIndex >= page) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                qbcYlogisticsAdapter.notifyDataSetChanged();
            }
        });
    }

    /*
     * 监听   发货状态更新
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateFaHuo(QBCEvent.UpdateFaHuo event) {
        // Every UpdateFaHuo event, delivered on the main thread, reloads from page 1. The reply
        // replaces the rows and decides load-more again from the new count.
        pageIndex = 1;
        initData();
    }

}
