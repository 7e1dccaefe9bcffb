/*
 * Activity listing a patient's service plans, optionally narrowed to one plan. init rebuilds the
 * patient from the JSON info extra and reads the plan id. initData asks the service-center
 * presenter for plans matching the patient's name, and the reply is filtered by plan id before it
 * reaches the adapter. Both launch helpers serialize the patient and pass a plan id; an empty one
 * means no filter.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.fuwufangan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatient_FanganBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientsimplegetBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCfuwuzhongxin_Presenter;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者的服务方案；从聊天打开时只显示该方案
 */
public class QBCPatientFuwufanganActivity extends QBCCommonAppCompatActivity {

    QBCTitleView title_view;
    RecyclerView qbc_RecyclerView;
    BaseQuickAdapter<QBCPatient_FanganBean, BaseViewHolder> mAdapter;
    QBCPatientsimplegetBean mQBCPatientsimplegetBean;
    /**
     * Plan id to keep; blank shows every plan returned.
     */
    String fanganid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_quezhen);
        initCreate();
    }

    @Override
    protected void init() {
        mQBCPatientsimplegetBean = GsonUtils.getGson().fromJson(getIntent().getStringExtra("info"), QBCPatientsimplegetBean.class);
        // Gson returns null when the extra is missing, so an empty patient is used to keep the
        // later getPatientName call from failing.
        if (mQBCPatientsimplegetBean == null) {
            mQBCPatientsimplegetBean = new QBCPatientsimplegetBean();
        }
        fanganid = getIntent().getStringExtra("fanganid");
    }

    @Override
    protected void initView() {
        title_view = findViewById(R.id.title_view);
        title_view.getTvTitle().setText("服务方案");
        qbc_RecyclerView = findViewById(R.id.qbc_RecyclerView);
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Uses the platform two-line list item: scene name with task progress on top, start date
        // below.
        mAdapter = new BaseQuickAdapter<QBCPatient_FanganBean, BaseViewHolder>(android.R.layout.simple_list_item_2, null) {
            @Override
            protected void convert(BaseViewHolder helper, QBCPatient_FanganBean item) {
                helper.setText(android.R.id.text1, QBCBeanUtil.getString(item.getSceneName()) + "(" + QBCBeanUtil.getString(item.getTaskProgress()) + ")");
                helper.setText(android.R.id.text2, "开始服务日期: " + QBCBeanUtil.getString(item.getStartDate()));
            }
        };
        mAdapter.setEmptyView(noDataView);
        qbc_RecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Queries by the patient's name with a fixed first argument of 1 and no paging listener.
        new QBCfuwuzhongxin_Presenter(this).usersplist(1, mQBCPatientsimplegetBean.getPatientName(), new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // The reply is an object whose list member holds the plans; Gson parses that
                // member directly into beans.
                JsonObject page = GsonUtils.getGson().fromJson(o.toString(), JsonObject.class);
                List<QBCPatient_FanganBean> list = GsonUtils.getGson().fromJson(page.get("list"), new TypeToken<List<QBCPatient_FanganBean>>() {
                }.getType());
                List<QBCPatient_FanganBean> shown = new ArrayList<>();
                for (QBCPatient_FanganBean bean : list) {
                    // A blank fanganid keeps every plan; otherwise only the matching one, e.g.
                    // fanganid "A" keeps just the bean whose id is "A", and no match leaves the
                    // empty view showing.
                    if (StringUtils.isBlank(fanganid) || fanganid.equals(bean.getId())) {
                        shown.add(bean);
                    }
                }
                mAdapter.setNewData(shown);
            }
        });
    }

    @Override
    protected void initListener() {
    }

    public static void toActivitywithinfo(@NonNull Context context, QBCPatientsimplegetBean bean) {
        // Opens without a plan filter by passing an empty plan id.
        toActivitywithinfo(context, bean, "");
    }

    public static void toActivitywithinfo(@NonNull Context context, QBCPatientsimplegetBean bean, String fanganid) {
        Intent intent = new Intent(context, QBCPatientFuwufanganActivity.class);
        // The patient travels as JSON, which init parses back.
        intent.putExtra("info", GsonUtils.getGson().toJson(bean));
        intent.putExtra("fanganid", fanganid);
        context.startActivity(intent);
    }
}
