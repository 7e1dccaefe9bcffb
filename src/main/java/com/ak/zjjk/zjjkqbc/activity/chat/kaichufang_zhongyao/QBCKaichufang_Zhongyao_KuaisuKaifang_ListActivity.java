/*
 * Paged list of Chinese-medicine common prescriptions for one dosage form. The screen serves two
 * modes chosen by the intent: in mode "1" a tapped prescription is converted and opened for
 * checking before it is brought into the current prescription, and in mode "2" templates can be
 * created or edited. Data is fetched page by page through load, which a subclass overrides, and is
 * replaced or appended depending on pageIndex. toALLBean converts a server prescription into the
 * editable QBCZhongyao_ALLBean model. EventBus events close the screen after a quick prescription
 * is brought in, or reload it after a template changes.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCCollectedaddBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPhysiclistBean;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCCancel_listBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCZhongyao_Type_Bean;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 某剂型的中药常用处方：type 1 快速开方，选一张核对后带入处方；type 2 模板，新建或修改
 */
public class QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity extends QBCCommonAppCompatActivity {

    /**
     * Defaults to quick-prescribing mode when the intent carries no "type" extra.
     */
    String type = "1";
    QBCZhongyao_Type_Bean mQBCZhongyao_Type_Bean;
    QBCTitleView title_view;
    SmartRefreshLayout qbc_SmartRefreshLayout;
    BaseQuickAdapter<QBCCollectedaddBody, AutoViewHolder> adapter;

    /**
     * Sends the dosage form as a Serializable extra, which init reads back under the same key.
     */
    public static void toActivitywithdata(@NonNull Context context, QBCZhongyao_Type_Bean mQBCZhongyao_Type_Bean, String type) {
        Intent intent = new Intent(context, QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity.class);
        intent.putExtra("Zhongyao_type", mQBCZhongyao_Type_Bean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_zhongyao_kuaisukaifang_list);
        initCreate();
    }

    @Override
    protected void init() {
        // Registers with EventBus; without this the two @Subscribe handlers at the end would never
        // run.
        eventBusRegister();
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        mQBCZhongyao_Type_Bean = (QBCZhongyao_Type_Bean) getIntent().getSerializableExtra("Zhongyao_type");
    }

    @Override
    protected void initView() {
        title_view = findViewById(R.id.title_view);
        // The title is set only when a dosage form was passed; otherwise the layout's title stays.
        if (mQBCZhongyao_Type_Bean != null) {
            title_view.getTvTitle().setText(mQBCZhongyao_Type_Bean.name);
        }
        qbc_SmartRefreshLayout = findViewById(R.id.qbc_SmartRefreshLayout);
        // Pull-to-refresh is off, so new pages come only from load-more and reloads come only from
        // events.
        qbc_SmartRefreshLayout.setEnableRefresh(false);
        adapter = new BaseQuickAdapter<QBCCollectedaddBody, AutoViewHolder>(R.layout.qbc_zhongyao_chufang_item, null) {
            @Override
            protected void convert(AutoViewHolder helper, QBCCollectedaddBody item) {
                // Shows the template name, or the dosage form name when the template name is
                // blank.
                helper.setText(R.id.name_tv, StringUtils.isBlank(item.recipeMasterTemplateName) ? item.tcmDosageFormName : item.recipeMasterTemplateName);
                String yaopin = "";
                // Joins every herb with its dose in grams, for example "A10g  B6g  ". The trim
                // below removes the trailing spaces.
                for (QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean detail : item.details) {
                    yaopin = yaopin + detail.getItemName() + detail.getDrugDosage() + "g  ";
                }
                helper.setText(R.id.yaopin_tv, yaopin.trim());
                helper.setText(R.id.yongfa_tv, "用法:" + QBCBeanUtil.getString(item.tcmMedicineUsage));
            }
        };
        // Shown while the adapter holds no rows, including before the first page arrives.
        adapter.setEmptyView(noDataView);
        RecyclerView qbc_RecyclerView = findViewById(R.id.qbc_RecyclerView);
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        qbc_RecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first page replaces the list; see the pageIndex check in getdata.
        pageIndex = 1;
        getdata();
    }

    @Override
    protected void initListener() {
        // Only template mode shows the "新建" action in the title bar.
        if (type.equals("2")) {
            title_view.getRightViewGroup().setVisibility(View.VISIBLE);
            title_view.getRightTv().setVisibility(View.VISIBLE);
            title_view.getRightTv().setText("新建");
            title_view.getRightTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QBCKaichufang_Zhongyao_AddyaopinActivity.toActivitywithdata(QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity.this, mQBCZhongyao_Type_Bean, "0", "1");
                }
            });
        }
        qbc_SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the fetch, and getdata appends every page
                // after the first.
                pageIndex++;
                getdata();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Each tap converts the row afresh, so edits on the next screen do not change the
                // list data.
                QBCZhongyao_ALLBean all = toALLBean(adapter.getData().get(position));
                // Both modes open the same add screen; the arguments that differ select template
                // editing or quick prescribing.
                if (type.equals("2")) {
                    QBCKaichufang_Zhongyao_AddyaopinActivity.toActivitywithdata(QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity.this, all.mQBCZhongyao_Type_Bean, "1", all, "1");
                } else {
                    QBCKaichufang_Zhongyao_AddyaopinActivity.toActivitywithdata(QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity.this, all.mQBCZhongyao_Type_Bean, "2", all, "0");
                }
            }
        });
    }

    /**
     * 取一页处方
     */
    protected void load(SubscriberNetWork<Object> subscriberNetWork) {
        // Fetches one page of common prescriptions for the current dosage form, with page size
        // ALL_PAGE_SIZE. Subclasses override this to query other lists.
        new QBCKaichufang_Presenter(this).getcycf("C", "", mQBCZhongyao_Type_Bean.physicClass, pageIndex, ALL_PAGE_SIZE, subscriberNetWork);
    }

    public void getdata() {
        // Both callbacks close the dialog and end the load-more state, so neither stays stuck
        // after a failure.
        showProgressDialog();
        load(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                qbc_SmartRefreshLayout.finishLoadMore();
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                qbc_SmartRefreshLayout.finishLoadMore();
                // The result must be a JSON object with "list" and "count"; a missing key throws
                // JSONException, which this method declares.
                JSONObject page = new JSONObject(o.toString());
                List<QBCCollectedaddBody> list = GsonUtils.getGson().fromJson(page.getString("list"), new TypeToken<List<QBCCollectedaddBody>>() {
                }.getType());
                // Page 1 replaces the rows, so a reload after a template change drops stale
                // entries.
                if (pageIndex == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // Load-more stays on while fewer rows are shown than the server total. For
                // example, 20 shown of 25 keeps it on, and 25 of 25 turns it off.
                qbc_SmartRefreshLayout.setEnableLoadMore(adapter.getData().size() < page.getInt("count"));
            }
        });
    }

    /**
     * 常用 / 历史处方转成中药处方：剂型按 physicClass 找，用法各行取处方里有的
     */
    public static QBCZhongyao_ALLBean toALLBean(QBCCollectedaddBody cf) {
        // Starts with a dosage form built from the prescription's own name and code, so an
        // unconfigured form still has a value.
        QBCZhongyao_ALLBean all = new QBCZhongyao_ALLBean();
        all.mQBCZhongyao_Type_Bean = new QBCZhongyao_Type_Bean(cf.tcmDosageFormName, 0, cf.tcmDosageFormCode);
        // Replaces it with the first configured form whose physicClass equals the prescription's
        // form code.
        for (QBCZhongyao_Type_Bean bean : QBCAppConfig.zhongyao_type_beans) {
            if (bean.physicClass.equals(cf.tcmDosageFormCode)) {
                all.mQBCZhongyao_Type_Bean = bean;
                break;
            }
        }
        // Each row holds a title, a dictionary name, a code and a displayed value, in the order
        // the rows will appear.
        String[][] rows = {
                {"用药付数", "TCM_COURSE_TREATMENT", cf.tcmUsageQuantity, cf.tcmUsageQuantityName},
                {"用药频次", "TCM_FREQUENCY", cf.tcmFrequencyCode, cf.tcmFrequencyName},
                {"使用方式", "TCM_USAGE_WAY", cf.tcmUsageWayCode, cf.tcmUsageWayName},
                {"煎药方式", "TCM_MAKING_WAY", cf.tcmMakingWayCode, cf.tcmMakingWayName},
                {"浸泡", "TCM_SOAK", cf.tcmMakingSoakCode, cf.tcmMakingSoakName},
                {"煎药时间", "TCM_MAKING_DURATION", cf.tcmMakingDurationCode, cf.tcmMakingDurationName},
                {"取汁", "QBC_QUZHI", "", cf.tcmMakingQuantity},
                {"一次用量", "TCM_DOSAGE", cf.tcmDosageCode, cf.tcmDosageName},
                {"服用次数", "TCM_USAGE_TIMES", cf.tcmUsageTimesCode, cf.tcmUsageTimesName}};
        for (String[] row : rows) {
            // Rows whose value is null are left out. An empty string still produces a row.
            if (row[3] == null) {
                continue;
            }
            // The "取汁" row has no code and is created with uiType 1, so it is shown as free input.
            if (row[1].equals("QBC_QUZHI")) {
                all.yfyldatas.add(new QBCZhongyao_YFYLBean(row[0], row[3], false, 1, row[1]));
            } else {
                // Every other row gets a dictionary entry carrying the code and value, so its
                // selection is already filled in when edited.
                QBCCancel_listBean dict = new QBCCancel_listBean();
                dict.setDictCode(row[2]);
                dict.setDictValue(row[3]);
                all.yfyldatas.add(new QBCZhongyao_YFYLBean(row[0], row[3], false, 0, row[1], dict));
            }
        }
        // Rebuilds each detail row as a drug record, mapping item and dictionary fields; the
        // per-dose grams go into zhongyao_jiliang.
        for (QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean detail : cf.details) {
            QBCPhysiclistBean.ListBean yaopin = new QBCPhysiclistBean.ListBean();
            yaopin.setPhysicCode(detail.getItemCode());
            yaopin.setPhysicName(detail.getItemName());
            yaopin.setPhysicPrice(detail.getItemPrice());
            QBCPhysiclistBean.ListBean.SysStdPhysicDictRespBean dict = new QBCPhysiclistBean.ListBean.SysStdPhysicDictRespBean();
            dict.setPhysicCode(detail.getPlatDrugCode());
            dict.setDoseUnitName(detail.getDosageUnit());
            dict.setPhysicSpec(detail.getItemSpec());
            dict.setFactoryName(detail.getFactoryName());
            // The item quantity is stored as text in the pack spec field.
            dict.setPackSpec("" + detail.getItemQuantity());
            dict.setPhysicUnitName(detail.getItemUnit());
            yaopin.setSysStdPhysicDictResp(dict);
            yaopin.zhongyao_jiliang = detail.getDrugDosage();
            yaopin.zhongyao_yongfa.setDictCode(detail.getUsageCode());
            yaopin.zhongyao_yongfa.setDictValue(detail.getUsageName());
            all.yaopinList.add(yaopin);
        }
        all.yongfa_content = cf.tcmMedicineUsage;
        all.beizhu_content = cf.remark;
        all.tcmDosageWeight = cf.tcmDosageWeight;
        all.tcmDrugAmountWeight = cf.tcmDrugAmountWeight;
        all.moban_content = cf.recipeMasterTemplateName;
        // Keeps the source id, so template mode can modify the existing template instead of
        // creating a new one.
        all.moban_id = cf.id;
        return all;
    }

    /**
     * 快速开方：处方已带入，关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateYaopinChufang_Zhongyao(QBCEvent.UpdateYaopinChufang_Zhongyao event) {
        // In quick-prescribing mode the list closes once the prescription has been brought in;
        // template mode stays open.
        if (!type.equals("2")) {
            finish();
        }
    }

    /**
     * 模板新建或修改后重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateChufangMoban(QBCEvent.UpdateChufangMoban event) {
        // Starts again from page 1 so the new or changed template appears.
        pageIndex = 1;
        getdata();
    }
}
