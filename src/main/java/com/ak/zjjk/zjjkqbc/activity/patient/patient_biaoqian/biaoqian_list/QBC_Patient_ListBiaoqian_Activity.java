/*
 * Activity that works in two modes chosen by the id extra. With no id it lists the doctor's labels
 * with patient counts, and tapping one relaunches this activity with that label's id and name.
 * With an id it lists the patients carrying that label and opens a patient's info from a row's
 * child view. initView builds only the adapter for the current mode, and initData and initListener
 * branch on the same test, so exactly one of the two adapter fields is ever set.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.biaoqian_list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.QBCBiaoQianBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.QBCBiaoQianHzLIstBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.QBCBiaoQian_Presenter;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.QBC_PatientListWithBiaoqian_Adapter;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientInfoActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.List;

/**
 * 标签：医生的标签列表；带标签 id 打开时是该标签下的患者
 */
public class QBC_Patient_ListBiaoqian_Activity extends QBCCommonAppCompatActivity {

    QBCTitleView title_view;
    RecyclerView qbc_RecyclerView;
    QBCBiaoQian_Presenter mQBCBiaoQian_Presenter;
    BaseQuickAdapter<QBCBiaoQianBean, BaseViewHolder> mLabelAdapter;
    QBC_PatientListWithBiaoqian_Adapter mPatientAdapter;
    /*标签id*/
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_quezhen);
        initCreate();
    }

    @Override
    protected void init() {
        mQBCBiaoQian_Presenter = new QBCBiaoQian_Presenter(this);
        // A blank or missing id selects label mode; any other value selects patient mode for that
        // label.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        title_view = findViewById(R.id.title_view);
        // Label mode uses a fixed title; patient mode shows the name extra passed along with the
        // id, e.g. tapping label "Diabetes" opens a screen titled "Diabetes".
        title_view.getTvTitle().setText(StringUtils.isBlank(id) ? "标签" : getIntent().getStringExtra("name"));
        qbc_RecyclerView = findViewById(R.id.qbc_RecyclerView);
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (StringUtils.isBlank(id)) {
            mLabelAdapter = new BaseQuickAdapter<QBCBiaoQianBean, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
                @Override
                protected void convert(BaseViewHolder helper, QBCBiaoQianBean item) {
                    // Each label row reads name(count), e.g. a label with 12 patients shows
                    // name(12).
                    helper.setText(android.R.id.text1, item.getLabelName() + "(" + item.getPatientNum() + ")");
                }
            };
            mLabelAdapter.setEmptyView(noDataView);
            qbc_RecyclerView.setAdapter(mLabelAdapter);
        } else {
            // Starts with no data; initData fills it once the label's patients arrive.
            mPatientAdapter = new QBC_PatientListWithBiaoqian_Adapter(null);
            mPatientAdapter.setEmptyView(noDataView);
            qbc_RecyclerView.setAdapter(mPatientAdapter);
        }
    }

    @Override
    protected void initData() {
        if (StringUtils.isBlank(id)) {
            mQBCBiaoQian_Presenter.getBiaoQianlist_(new SubscriberNetWork<Object>() {
                @Override
                public void showErrorInfo(String s) {
                    ToastCenterUtils.toastCentershow(s);
                }

                @Override
                public void showNetResult(Object o) throws JSONException {
                    // The label reply is a bare JSON array parsed into label beans.
                    List<QBCBiaoQianBean> list = GsonUtils.getGson().fromJson(o.toString(), new TypeToken<List<QBCBiaoQianBean>>() {
                    }.getType());
                    mLabelAdapter.setNewData(list);
                }
            });
        } else {
            // Patients are requested by the label id, and the reply is likewise a bare array.
            mQBCBiaoQian_Presenter.getBQHZ(id, new SubscriberNetWork<Object>() {
                @Override
                public void showErrorInfo(String s) {
                    ToastCenterUtils.toastCentershow(s);
                }

                @Override
                public void showNetResult(Object o) throws JSONException {
                    List<QBCBiaoQianHzLIstBean> list = GsonUtils.getGson().fromJson(o.toString(), new TypeToken<List<QBCBiaoQianHzLIstBean>>() {
                    }.getType());
                    mPatientAdapter.setNewData(list);
                }
            });
        }
    }

    @Override
    protected void initListener() {
        // Relies on initView having run first: a non-null label adapter means label mode,
        // otherwise the patient adapter was created.
        if (mLabelAdapter != null) {
            mLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    QBCBiaoQianBean label = mLabelAdapter.getData().get(position);
                    // Relaunches this activity with id and name, which the new instance reads in
                    // init and initView to enter patient mode.
                    Intent intent = new Intent(QBC_Patient_ListBiaoqian_Activity.this, QBC_Patient_ListBiaoqian_Activity.class);
                    intent.putExtra("id", label.getId());
                    intent.putExtra("name", label.getLabelName());
                    startActivity(intent);
                }
            });
        } else {
            // Patient rows react to child-view clicks, not whole-row clicks; these fire only for
            // child views the adapter registers.
            mPatientAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped patient's archive id opens the patient info screen.
                    QBCPatientInfoActivity.toActivitywithid(QBC_Patient_ListBiaoqian_Activity.this, mPatientAdapter.getData().get(position).getArchiveId());
                }
            });
        }
    }
}
