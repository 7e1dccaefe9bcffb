/*
 * Lists hospital or clinic patients for one type and shows per-status counts on a row of filter
 * tabs. initData resets pageIndex to 1 and fires the list and count requests side by side;
 * load-more fetches only further list pages. The tabs' filters, labels and count keys come from
 * three index-aligned arrays matched to the children of zhuangtaily. Row buttons call the
 * presenter's ignore, plan or check-in requests, and each success reloads everything from page 1
 * through Refresh.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 住院/门诊患者列表，参数 type："0"在院，"1"已离院，"2"门诊。
 * 顶部按管理状态筛选（带统计数），行内可忽略/取消忽略、新增方案、扫码报到。
 */
public class QBCZhuYuanFragment extends QBCCommonFragment {

    /*筛选的管理状态：全部、无方案、未报到、已完成、已忽略*/
    static final String[] STATUS = {"", "3", "2", "1", "4"};
    /**
     * These arrays are index-aligned with the tabs in zhuangtaily. Tab i filters by STATUS[i], is
     * labeled STATUS_NAME[i] and shows the count under key STATUS_COUNT[i], so the layout may hold
     * at most five children, each a TextView.
     */
    static final String[] STATUS_NAME = {"全部", "无方案", "未报到", "已完成", "已忽略"};
    static final String[] STATUS_COUNT = {"total", "noPlanCount", "notReportCount", "finishCount", "ignoreCount"};

    String type;
    /**
     * The current management-status filter, sent with both the list and the count requests; empty
     * means all.
     */
    String manageStatus = "";
    QBCZhuyuan_Presenter mQBCZhuyuan_Presenter;
    QBCZhuYuanAdapter mQBCZhuYuanAdapter;
    SmartRefreshLayout qbc_SmartRefreshLayout;
    RecyclerView qbc_RecyclerView;
    ViewGroup zhuangtaily;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qbc_fragment_zhuyuan, container, false);
        // Read once from the arguments; every request and the adapter get this value.
        type = getArguments().getString("type");
        mQBCZhuyuan_Presenter = new QBCZhuyuan_Presenter(getContext());
        qbc_SmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.qbc_SmartRefreshLayout);
        qbc_RecyclerView = (RecyclerView) view.findViewById(R.id.qbc_RecyclerView);
        zhuangtaily = (ViewGroup) view.findViewById(R.id.zhuangtaily);
        initCreate();
        return view;
    }

    @Override
    protected void initView() {
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mQBCZhuYuanAdapter = new QBCZhuYuanAdapter(null, type);
        mQBCZhuYuanAdapter.setEmptyView(noDataView);
        qbc_RecyclerView.setAdapter(mQBCZhuYuanAdapter);
    }

    @Override
    protected void initData() {
        // Reset first so the new results replace the list rather than append to it.
        pageIndex = 1;
        getData();
        // Counts are reloaded with every list reset, but not on load-more.
        getStatistics();
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < zhuangtaily.getChildCount(); i++) {
            final int position = i;
            zhuangtaily.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manageStatus = STATUS[position];
                    for (int j = 0; j < zhuangtaily.getChildCount(); j++) {
                        zhuangtaily.getChildAt(j).setSelected(j == position);
                    }
                    initData();
                }
            });
        }
        // Marks the first tab as selected at start, to match the empty manageStatus.
        zhuangtaily.getChildAt(0).setSelected(true);
        qbc_SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes through initData so the counts update as well as the list.
                initData();
            }
        });
        qbc_SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Only the list is fetched; on failure getData rolls this increment back.
                pageIndex++;
                getData();
            }
        });
        mQBCZhuYuanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                QBC_hospital_patientBean.ListBean item = mQBCZhuYuanAdapter.getData().get(position);
                if (view.getId() == R.id.right) {
                    // An ignoreFlag of "0" means the patient is not yet ignored, so the button
                    // ignores; any other value, including null, unignores.
                    if ("0".equals(item.getIgnoreFlag())) {
                        mQBCZhuyuan_Presenter.ignore(type, "", "", item.getVisitNo(), item.getHisPatientId(), new Refresh());
                    } else {
                        mQBCZhuyuan_Presenter.ignore_off(type, "", "", item.getVisitNo(), item.getHisPatientId(), new Refresh());
                    }
                } else if (view.getId() == R.id.tianjianfangantv) {
                    String orgCode = QBCUserInfoBean.getQBCUserInfoBean(getContext()).getOrgCode();
                    // Management status "3" is the no-plan state in STATUS, so the button creates
                    // a plan; every other status sends a check-in.
                    if ("3".equals(item.getManageStatus())) {
                        //新增方案
                        QBCReportplanBody body = new QBCReportplanBody();
                        body.hisPatientId = item.getHisPatientId();
                        body.visitNo = item.getVisitNo();
                        body.orgCode = orgCode;
                        mQBCZhuyuan_Presenter.reportplan(body, new Refresh());
                    } else {
                        //扫码报到
                        QBCReportarchiveBody body = new QBCReportarchiveBody();
                        body.hisPatientId = item.getHisPatientId();
                        body.visitNo = item.getVisitNo();
                        body.orgCode = orgCode;
                        mQBCZhuyuan_Presenter.reportarchive(body, new Refresh());
                    }
                }
            }
        });
    }

    /**
     * 操作成功后从第一页重新加载列表和统计
     */
    class Refresh extends SubscriberNetWork<Object> {
        @Override
        public void showErrorInfo(String s) {
            // Failures only show a toast and leave the list as it is.
            ToastCenterUtils.toastCentershow(s);
        }

        @Override
        public void showNetResult(Object o) throws JSONException {
            initData();
        }
    }

    private void getData() {
        // The user uid and organization are reread on every call rather than cached.
        QBCUserInfoBean user = QBCUserInfoBean.getQBCUserInfoBean(getContext());
        mQBCZhuyuan_Presenter.hospitalpatientlist(type, "0", "", user.getUid(), type, manageStatus, user.getOrgCode(), "", "", "", "", pageIndex, PAGE_SIZE, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                qbc_SmartRefreshLayout.finishRefresh();
                qbc_SmartRefreshLayout.finishLoadMore();
                ToastCenterUtils.toastCentershow(s);
                // Undoes the load-more increment so the next attempt asks for the same page. For
                // example, a failed page 3 sets pageIndex back to 2, and the next load-more
                // requests 3 again; page 1 never drops below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                qbc_SmartRefreshLayout.finishRefresh();
                qbc_SmartRefreshLayout.finishLoadMore();
                QBC_hospital_patientBean bean = GsonUtils.getGson().fromJson(o.toString(), QBC_hospital_patientBean.class);
                if (pageIndex == 1) {
                    mQBCZhuYuanAdapter.setNewData(bean.getList());
                } else {
                    mQBCZhuYuanAdapter.addData(bean.getList());
                }
                // Pages = ceil(count / PAGE_SIZE). With a count of 25 and a page size of 10 that
                // is 3, so load-more stays on for pages 1 and 2 and turns off on page 3; a count
                // of 0 gives 0 pages and turns it off.
                int page = (int) Math.ceil(bean.getCount() * 1.0 / PAGE_SIZE);
                qbc_SmartRefreshLayout.setEnableLoadMore(pageIndex < page);
            }
        });
    }

    /**
     * 各管理状态的人数显示在筛选项上
     */
    private void getStatistics() {
        QBCUserInfoBean user = QBCUserInfoBean.getQBCUserInfoBean(getContext());
        mQBCZhuyuan_Presenter.statistics("0", "", user.getUid(), type, manageStatus, user.getOrgCode(), "", "", "", "", new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // optInt yields 0 for a missing key. For example, {"total":12,"noPlanCount":3}
                // labels the tabs 全部(12) and 无方案(3), and the rest show (0).
                JSONObject jo = new JSONObject(o.toString());
                for (int i = 0; i < zhuangtaily.getChildCount(); i++) {
                    ((TextView) zhuangtaily.getChildAt(i)).setText(STATUS_NAME[i] + "(" + jo.optInt(STATUS_COUNT[i]) + ")");
                }
            }
        });
    }
}
