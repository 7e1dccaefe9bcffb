/*
 * Lists pharmacy orders for one order status with delivery mode "2", paging through
 * QBCLogIstics_Presenter.getYaoLIst into a QBCYlogisticsAdapter. The status is read from the
 * "qbcYaoDianOrderZiQv" argument once, in onCreateView. Refresh resets pageIndex to 1 and
 * load-more increments it, and both call initData. Tapping a row's detail button flips that
 * order's isData flag and redraws the list.
 */
package com.ak.zjjk.zjjkqbc.activity.yddy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.logistics.QBCLogIstics_Presenter;
import com.ak.zjjk.zjjkqbc.activity.logistics.QBCYlogisticsAdapter;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 药店自取订单：参数 qbcYaoDianOrderZiQv 为订单状态，分页列出到店自取（配送方式 2）的订单，可展开药品明细
 */
public class QBCYaoDianOrderZiQvFragment extends QBCCommonFragment {
    QBCLogIstics_Presenter qbcLogIstics_presenter;
    RecyclerView qbc_wl_RecyclerView;
    SmartRefreshLayout SmartRefreshLayout;
    QBCYlogisticsAdapter qbcYlogisticsAdapter;
    String orderStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logistics, container, false);
        qbcLogIstics_presenter = new QBCLogIstics_Presenter(getContext());
        // Arguments must be set before the fragment is shown; the value is read once and kept for
        // every request.
        orderStatus = getArguments().getString("qbcYaoDianOrderZiQv");
        qbc_wl_RecyclerView = (RecyclerView) view.findViewById(R.id.qbc_wl_RecyclerView);
        // The field shares its type's name, so inside this class SmartRefreshLayout refers to this
        // view rather than the class.
        SmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.qbc_ydddzq_SmartRefreshLayout);
        initCreate();
        return view;
    }

    @Override
    protected void initView() {
        // Null data gives an empty list, so noDataView shows until the first page arrives.
        qbcYlogisticsAdapter = new QBCYlogisticsAdapter(null, getContext());
        qbcYlogisticsAdapter.setEmptyView(noDataView);
        qbc_wl_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        qbc_wl_RecyclerView.setAdapter(qbcYlogisticsAdapter);
    }

    @Override
    protected void initData() {
        // Both filters are one-element lists: the fragment's status and delivery mode "2".
        List<String> orderStatusArray = new ArrayList<>();
        orderStatusArray.add(orderStatus);
        List<String> deliveryModeArray = new ArrayList<>();
        deliveryModeArray.add("2");
        qbcLogIstics_presenter.getYaoLIst(pageIndex, PAGE_SIZE, orderStatusArray, "", deliveryModeArray, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                // Stops both spinners, since either gesture could have started the request.
                SmartRefreshLayout.finishRefresh();
                SmartRefreshLayout.finishLoadMore();
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                SmartRefreshLayout.finishRefresh();
                SmartRefreshLayout.finishLoadMore();
                GetYAOListBean getYAOListBean = GsonUtils.getGson().fromJson(o.toString(), GetYAOListBean.class);
                // Page 1 replaces the rows, clearing old data after a refresh; other pages append.
                if (pageIndex == 1) {
                    qbcYlogisticsAdapter.setNewData(getYAOListBean.getList());
                } else {
                    qbcYlogisticsAdapter.addData(getYAOListBean.getList());
                }
                // Load-more stays on while pageIndex is below the page count. With a count of 25
                // and a page size of 10, ceil(2.5) = 3, so pages 1 and 2 allow more and page 3
                // stops. A count of 0 gives 0 pages and disables load-more.
                SmartRefreshLayout.setEnableLoadMore(pageIndex < Math.ceil(getYAOListBean.getCount() * 1.0 / PAGE_SIZE));
            }
        });
    }

    @Override
    protected void initListener() {
        SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
        //展开/收起药品明细
        qbcYlogisticsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the detail button toggles the flag; notifyDataSetChanged rebinds every row
                // so the flipped isData is picked up.
                if (view.getId() == R.id.qbc_yaodian_xx) {
                    GetYAOListBean.ListBean listBean = qbcYlogisticsAdapter.getData().get(position);
                    listBean.setIsData(!listBean.isData());
                    qbcYlogisticsAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
