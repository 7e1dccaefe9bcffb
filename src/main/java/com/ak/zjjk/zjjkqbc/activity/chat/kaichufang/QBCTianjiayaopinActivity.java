/*
 * Lists drugs that can be added to a prescription: either paged search results over all drugs, or
 * the doctor's whole common-drug list, chosen by the changyong flag. Typing, switching tabs and
 * loading more all go through getdata, and so does unstarring a drug in the common tab. getdata
 * picks the presenter call from the flag and the search text, then replaces or appends rows.
 * Tapping a row opens the drug-detail screen with a bean holding only that drug; tapping the star
 * calls shoucang. The activity registers with EventBus and closes itself when an
 * UpdateYaopinChufang event arrives.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_yaopinxiangqing.QBCKaichufang_yaopinxiangqingActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCDecimalFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 添加西药：搜索全部药品（分页）或医生的常用药，点药品进药品详情，星标加入/移出常用药
 */
public class QBCTianjiayaopinActivity extends QBCCommonAppCompatActivity {

    EditText et_search;
    TextView tab_all, tab_changyong;
    SmartRefreshLayout qbc_SmartRefreshLayout;
    RecyclerView qbc_RecyclerView;
    BaseQuickAdapter<QBCPhysiclistBean.ListBean, AutoViewHolder> adapter;
    QBCKaichufang_Presenter mQBCKaichufang_Presenter;
    /**
     * false shows all drugs, paged; true shows common drugs. getdata reads it to choose the
     * request and to decide whether load-more stays on.
     */
    boolean changyong = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_tianjiayaopin);
        eventBusRegister();
        initCreate();
    }

    @Override
    protected void initView() {
        et_search = findViewById(R.id.et_search);
        tab_all = findViewById(R.id.tab_all);
        tab_changyong = findViewById(R.id.tab_changyong);
        qbc_SmartRefreshLayout = findViewById(R.id.qbc_SmartRefreshLayout);
        qbc_RecyclerView = findViewById(R.id.qbc_RecyclerView);
    }

    @Override
    protected void initData() {
        mQBCKaichufang_Presenter = new QBCKaichufang_Presenter(this);
        // Row binder. The spec and factory line calls getSysStdPhysicDictResp() without a check,
        // so every item must carry that nested object. The star shows ★ when isIsshoucang is true.
        // The star is registered as a child click, so tapping it reaches the child listener and
        // does not open the details.
        adapter = new BaseQuickAdapter<QBCPhysiclistBean.ListBean, AutoViewHolder>(R.layout.qbc_tianjiayaopin_sousuo_item, null) {
            @Override
            protected void convert(AutoViewHolder helper, QBCPhysiclistBean.ListBean item) {
                helper.setText(R.id.yaopin_name, item.getPhysicName());
                helper.setText(R.id.yaopin_guige, item.getSysStdPhysicDictResp().getPhysicSpec() + "  " + item.getSysStdPhysicDictResp().getFactoryName());
                helper.setText(R.id.yaopin_price, "￥" + QBCDecimalFormat.format(item.getPhysicPrice()));
                helper.setText(R.id.yaopin_kucun, "库存 " + item.getPhysicStock());
                helper.setText(R.id.shoucang, item.isIsshoucang() ? "★" : "☆");
                helper.addOnClickListener(R.id.shoucang);
            }
        };
        adapter.setEmptyView(noDataView);
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        qbc_RecyclerView.setAdapter(adapter);
        // Pull-to-refresh is off; the list reloads only through search, a tab switch or load-more.
        qbc_SmartRefreshLayout.setEnableRefresh(false);
        getdata();
    }

    @Override
    protected void initListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts at page 1, so the reply replaces the list instead of
                // appending to it.
                pageIndex = 1;
                getdata();
            }
        });
        tab_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(false);
            }
        });
        tab_changyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(true);
            }
        });
        qbc_SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before fetching; getdata captures this value to decide
                // between appending and replacing.
                pageIndex++;
                getdata();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The detail screen gets a new bean with only the drug set; usage, frequency,
                // dose, days and count are left unset here.
                QBCYaopinxiangqingBean bean = new QBCYaopinxiangqingBean();
                bean.setMyaopindata(adapter.getData().get(position));
                QBCKaichufang_yaopinxiangqingActivity.toActivitywithData(QBCTianjiayaopinActivity.this, bean);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                shoucang(adapter.getData().get(position));
            }
        });
    }

    /**
     * Stores the flag and recolours the tabs: the selected one gets qbc_main, the other
     * text_color_666. It then reloads from page 1 so the old tab's rows are replaced.
     */
    private void setTab(boolean changyong) {
        this.changyong = changyong;
        tab_all.setTextColor(getResources().getColor(changyong ? R.color.text_color_666 : R.color.qbc_main));
        tab_changyong.setTextColor(getResources().getColor(changyong ? R.color.qbc_main : R.color.text_color_666));
        pageIndex = 1;
        getdata();
    }

    /**
     * 全部药品按页加载；常用药一次取完
     */
    private void getdata() {
        // The page is frozen when the request is sent. The callback then knows whether this was
        // page 1 (replace) or a later page (append), even if pageIndex changes before the reply.
        final int curPage = pageIndex;
        SubscriberNetWork<Object> subscriber = new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                // The load-more spinner is stopped on failure as well as on success, so it cannot
                // stay spinning.
                qbc_SmartRefreshLayout.finishLoadMore();
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                qbc_SmartRefreshLayout.finishLoadMore();
                QBCPhysiclistBean bean = GsonUtils.getGson().fromJson(o.toString(), QBCPhysiclistBean.class);
                if (curPage == 1) {
                    adapter.setNewData(bean.getList());
                } else {
                    adapter.addData(bean.getList());
                }
                // Load-more stays on only in the all-drugs tab, and only while fewer rows are
                // shown than the server's count. For example, 40 rows with a count of 45 keeps it
                // on; 45 of 45 turns it off. The common list arrives in one reply, so it never
                // pages.
                qbc_SmartRefreshLayout.setEnableLoadMore(!changyong && adapter.getData().size() < bean.getCount());
            }
        };
        String name = et_search.getText().toString().trim();
        // Common drugs are fetched in one call, filtered by name. All drugs are fetched one page
        // of ALL_PAGE_SIZE at a time.
        if (changyong) {
            mQBCKaichufang_Presenter.alldrug(name, subscriber);
        } else {
            mQBCKaichufang_Presenter.physiclist(name, pageIndex, ALL_PAGE_SIZE, subscriber);
        }
    }

    /**
     * Toggles the drug's common-drug status on the server: a starred drug is removed, an unstarred
     * one is added. The local flag flips only after the server succeeds, so a failed call leaves
     * the star unchanged. In the common tab the list is reloaded so an unstarred drug drops out.
     * pageIndex is still 1 there, because load-more is off, so the reload replaces the list. In
     * the all-drugs tab the row is only redrawn.
     */
    private void shoucang(final QBCPhysiclistBean.ListBean drug) {
        SubscriberNetWork<Object> subscriber = new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                drug.setIsshoucang(!drug.isIsshoucang());
                ToastCenterUtils.toastCentershow(drug.isIsshoucang() ? "已加入常用药" : "已移出常用药");
                if (changyong) {
                    getdata();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        if (drug.isIsshoucang()) {
            mQBCKaichufang_Presenter.removedrug(drug, subscriber);
        } else {
            mQBCKaichufang_Presenter.adddrug(drug, subscriber);
        }
    }

    /**
     * 药品已加入处方，回到处方页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateYaopinChufang(QBCEvent.UpdateYaopinChufang event) {
        // Closes this picker once a drug has been added to the prescription. The prescription
        // fragment receives the same event type and inserts the drug.
        finish();
    }
}
