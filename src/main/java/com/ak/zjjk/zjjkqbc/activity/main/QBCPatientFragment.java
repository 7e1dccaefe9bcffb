/*
 * Shows the doctor's patient list in a pull-to-refresh layout, with shortcut rows above the
 * patients. Every refresh, load-more or list-update event first asks the presenter for a count. It
 * then always requests a page of patients, passing that count, or "0" if the count call fails,
 * into pmscanlist. Page 1 replaces the adapter data with the permitted shortcut rows followed by
 * the server's patients, and later pages are appended. The inherited pageIndex is the shared
 * paging state: it is reset to 1 on refresh, advanced on load-more and stepped back when a later
 * page fails.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.main.myset.QBCMySetRwmActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.biaoqian_list.QBC_Patient_ListBiaoqian_Activity;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientInfoActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCPatient_SearchActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx.QBCFuwuzhongxinListallActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx.QBCPatientInfo;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.activity.zhuyuan.QBCMenZhenMainActivity;
import com.ak.zjjk.zjjkqbc.activity.zhuyuan.QBCZhuYuanMainActivity;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.ak.zjjk.zjjkqbc.utils.QBCUserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class QBCPatientFragment extends QBCCommonFragment {
    RecyclerView qbc_report_RecyclerView;
    SmartRefreshLayout qbc_SmartRefreshLayout;
    QBCPatientFragmentAdapter mQBCPatientFragmentAdapter;
    /**
     * Created in init. Every network call goes through it, so init must run before any load.
     */
    QBCPatient_Presenter mQBCPatient_Presenter;
    AutoRelativeLayout rl_search;
    ImageView goerweimaiv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qbc_fragment_report, container, false);
        qbc_SmartRefreshLayout = view.findViewById(R.id.qbc_cf_SmartRefreshLayout);
        qbc_report_RecyclerView = view.findViewById(R.id.qbc_report_RecyclerView);
        qbc_report_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rl_search = view.findViewById(R.id.rl_search);
        goerweimaiv = view.findViewById(R.id.goerweimaiv);
        // The overridden setup methods below read the view fields, so those fields must be
        // assigned before this call.
        initCreate();
        return view;
    }

    @Override
    protected void init() {
        // Registration lets UpdateHZ_List receive events posted by other screens.
        eventBusRegister();
        mQBCPatient_Presenter = new QBCPatient_Presenter(getActivity());
    }

    @Override
    protected void initView() {

    }

    /**
     * Does the same reset to page 1 as pull-to-refresh, so the shortcut rows are rebuilt and the
     * list is replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateHZ_List(QBCEvent.UpdateHZ_List event) {
        pageIndex = 1;
        usergetcount();
    }

    @Override
    protected void initData() {
        // Starts empty. Rows arrive only through pmscanlist's success callback.
        mQBCPatientFragmentAdapter = new QBCPatientFragmentAdapter(null);
        qbc_report_RecyclerView.setAdapter(mQBCPatientFragmentAdapter);
        // autoRefresh triggers the refresh listener set in initListener, and that listener
        // performs the first load of page 1.
        qbc_SmartRefreshLayout.autoRefresh();
    }

    /**
     * First step of every load. It chains into pmscanlist whether the count call succeeds or
     * fails, so a count error never blocks the patient list.
     */
    public void usergetcount() {
        mQBCPatient_Presenter.usergetcount(new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) throws JSONException {
                String datajson = o.toString();
                QBCusergetcountBean mQBCusergetcountBean = GsonUtils.getGson().fromJson(datajson, QBCusergetcountBean.class);
                // Falls back to "0" when the body parses to null or its count is blank. For
                // example, a response with count "" displays 0.
                String num = "0";
                if (mQBCusergetcountBean != null && !StringUtils.isBlank(mQBCusergetcountBean.count)) {
                    num = mQBCusergetcountBean.count;
                }
                pmscanlist(num);
            }

            @Override
            public void showErrorInfo(String s) {
                pmscanlist("0");
            }
        });
    }

    /**
     * count is only written onto the shortcut rows. The total used for paging comes from the list
     * response itself.
     */
    public void pmscanlist(final String count) {
        mQBCPatient_Presenter.pmscanlist(pageIndex, ALL_PAGE_SIZE, new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) throws JSONException {
                // Both finish calls run on every result, so the indicator stops whether this was a
                // refresh or a load-more.
                qbc_SmartRefreshLayout.finishLoadMore();
                qbc_SmartRefreshLayout.finishRefresh();
                String datajson = o.toString();
                QBCpmscanlistBean mQBCpmscanlistBean = GsonUtils.getGson().fromJson(datajson, QBCpmscanlistBean.class);
                // Page 1 rebuilds the whole list. Each shortcut row is inserted at index 0, so the
                // last one added ends up on top. With all four permissions the order is 住院患者,
                // 门诊患者, 专病患者, 标签, then the patients.
                if (pageIndex == 1) {
                    List<QBCpmscanlistBean.ListBean> listBeans = mQBCpmscanlistBean.getList();
                    QBCpmscanlistBean.ListBean biaoqianRow = new QBCpmscanlistBean.ListBean();
                    biaoqianRow.setPatientName("标签");
                    biaoqianRow.setNum_count(count);
                    // The "~" spell code marks a synthetic row. The adapter uses it to give the
                    // row a fixed icon instead of a name avatar and to skip its letter header.
                    biaoqianRow.setSpellCode("~");
                    if (QBCAppConfig.has_Patientbiaoqian_permission()) {
                        listBeans.add(0, biaoqianRow);
                    }
                    QBCpmscanlistBean.ListBean zhuanbingRow = new QBCpmscanlistBean.ListBean();
                    zhuanbingRow.setPatientName("专病患者");
                    zhuanbingRow.setNum_count(count);
                    zhuanbingRow.setSpellCode("~");
                    if (QBCAppConfig.has_Patientzhuanbing_permission()) {
                        listBeans.add(0, zhuanbingRow);
                    }
//   住院患者   门诊患者
                    QBCpmscanlistBean.ListBean menzhenRow = new QBCpmscanlistBean.ListBean();
                    menzhenRow.setPatientName("门诊患者");
                    menzhenRow.setNum_count(count);
                    menzhenRow.setSpellCode("~");
                    if (QBCAppConfig.has_Patientmenzhen_permission()) {
                        listBeans.add(0, menzhenRow);
                    }
                    QBCpmscanlistBean.ListBean zhuyuanRow = new QBCpmscanlistBean.ListBean();
                    zhuyuanRow.setPatientName("住院患者");
                    zhuyuanRow.setNum_count(count);
                    zhuyuanRow.setSpellCode("~");
                    if (QBCAppConfig.has_Patientzhuyuan_permission()) {
                        listBeans.add(0, zhuyuanRow);
                    }
                    // Server rows and shortcut rows are converted together into the QBCPatientInfo
                    // items the adapter binds.
                    List<QBCPatientInfo> curlistBeans = QBCUserUtil.getQBCPatientInfo(listBeans);
                    mQBCPatientFragmentAdapter.setNewData(curlistBeans);
                } else {
                    List<QBCpmscanlistBean.ListBean> listBeans = mQBCpmscanlistBean.getList();
                    List<QBCPatientInfo> curlistBeans = QBCUserUtil.getQBCPatientInfo(listBeans);
                    // Later pages are appended, so the shortcut rows from page 1 stay at the top.
                    mQBCPatientFragmentAdapter.addData(curlistBeans);
                }
                // Total pages come from the server's count. For example, 45 patients with a page
                // size of 20 gives ceil(2.25) = 3, so load-more turns off once pageIndex reaches
                // 3. A count of 0 gives 0 pages, which also disables it.
                int page = (int) Math.ceil(mQBCpmscanlistBean.getCount() * 1.0 / (ALL_PAGE_SIZE));
                if (pageIndex >= page) {
                    qbc_SmartRefreshLayout.setEnableLoadMore(false);//禁用加载
                } else {
                    qbc_SmartRefreshLayout.setEnableLoadMore(true);//启用加载
                }
            }

            @Override
            public void showErrorInfo(String s) {
                ToastCenterUtils.toastCentershow(s.toString());
                qbc_SmartRefreshLayout.finishLoadMore();
                qbc_SmartRefreshLayout.finishRefresh();
                // Only later pages are rolled back. A failed page 1 leaves pageIndex at 1 and
                // keeps the data already shown.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });

    }

    @Override
    protected void initListener() {
        goerweimaiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QBCMySetRwmActivity.toActivityQBCMySetRwmActivity(getActivity(), QBCMySetRwmActivity.class);
            }
        });
        goerweimaiv.setVisibility(View.GONE);
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QBCPatient_SearchActivity.toActivity(getActivity(), QBCPatient_SearchActivity.class);
            }
        });
        // Dereferences the adapter created in initData, so initData must have run before this
        // method.
        mQBCPatientFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routing is by display name, matched against the same literals that pmscanlist
                // gives the shortcut rows. Any other row opens the patient detail screen by
                // archive id.
                QBCPatientInfo item = mQBCPatientFragmentAdapter.getData().get(position);
                if (item.getPatientName().equals("专病患者")) {
                    QBCFuwuzhongxinListallActivity.toActivitywithType(getActivity(), "0", "", "");
                } else if (item.getPatientName().equals("标签")) {
                    QBC_Patient_ListBiaoqian_Activity.toActivity(getActivity(), QBC_Patient_ListBiaoqian_Activity.class);
                } else if (item.getPatientName().equals("住院患者")) {
                    QBCZhuYuanMainActivity.toActivityQBCZhuYuanMainActivity(getActivity(), QBCZhuYuanMainActivity.class);
                } else if (item.getPatientName().equals("门诊患者")) {
                    QBCMenZhenMainActivity.toActivityQBCMenzhenMainActivity(getActivity(), QBCMenZhenMainActivity.class);
                } else {
                    QBCPatientInfoActivity.toActivitywithid(QBCPatientFragment.this.getActivity(), mQBCPatientFragmentAdapter.getData().get(position).getPatientArchiveId());
                }
            }
        });
        qbc_SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at page 1 so the response replaces the data rather than
                // appending to it.
                pageIndex = 1;
                usergetcount();
            }
        });
        qbc_SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageIndex is advanced before the request is made. If the request fails, it is
                // rolled back, so the next load-more asks for the same page again.
                pageIndex++;
                usergetcount();
            }
        });
    }
}
