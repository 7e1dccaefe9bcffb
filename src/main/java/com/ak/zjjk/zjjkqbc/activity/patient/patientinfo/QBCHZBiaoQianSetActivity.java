/*
 * Lets the doctor tick which of their labels apply to one patient archive, then save the choice.
 * The launcher passes the archive id and the patient's current labels as JSON, and init turns
 * those labels into mSelIds. initData then loads all of the doctor's labels, and each row's
 * checkbox is checked when its id is in mSelIds. Tapping a row toggles its id and redraws that
 * row; Save sends the archive id with the whole mSelIds list and closes on success. initData and
 * initListener rely on init having created the presenter and initView having created the adapter.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.QBCBiaoQianBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.QBCBiaoQian_Presenter;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置患者的标签：勾选医生的标签后保存
 */
public class QBCHZBiaoQianSetActivity extends QBCCommonAppCompatActivity {

    QBCTitleView title_view;
    RecyclerView qbc_RecyclerView;
    BaseQuickAdapter<QBCBiaoQianBean, BaseViewHolder> mAdapter;
    QBCBiaoQian_Presenter mQBCBiaoQian_Presenter;
    /*档案id*/
    String id = "";
    /*已勾选的标签id*/
    List<String> mSelIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_quezhen);
        initCreate();
    }

    @Override
    protected void init() {
        mQBCBiaoQian_Presenter = new QBCBiaoQian_Presenter(this);
        // Overwrites the "" default; getStringExtra yields null when the launcher left the extra
        // out.
        id = getIntent().getStringExtra("id");
        // Parses the patient's labels with QBCBiaoQianBean, which works because only the id field
        // is read. For example, [{"id":"7","labelName":"A"}] gives mSelIds ["7"]. Gson returns
        // null for a null string, which the check below covers.
        List<QBCBiaoQianBean> labels = GsonUtils.getGson().fromJson(getIntent().getStringExtra("json"), new TypeToken<List<QBCBiaoQianBean>>() {
        }.getType());
        if (labels != null) {
            for (QBCBiaoQianBean label : labels) {
                mSelIds.add(label.getId());
            }
        }
    }

    @Override
    protected void initView() {
        title_view = findViewById(R.id.title_view);
        title_view.getTvTitle().setText("设置标签");
        title_view.getRightViewGroup().setVisibility(View.VISIBLE);
        title_view.getRightTv().setVisibility(View.VISIBLE);
        title_view.getRightTv().setText("保存");
        qbc_RecyclerView = findViewById(R.id.qbc_RecyclerView);
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows appear only after initData's setNewData.
        mAdapter = new BaseQuickAdapter<QBCBiaoQianBean, BaseViewHolder>(R.layout.qbc_quezhen_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, QBCBiaoQianBean item) {
                CheckBox sel = (CheckBox) helper.getView(R.id.sel_iv);
                sel.setText(item.getLabelName());
                // The checked state is recomputed from mSelIds on every bind rather than stored on
                // the bean, so recycled rows never carry another label's tick.
                sel.setChecked(mSelIds.contains(item.getId()));
            }
        };
        // noDataView comes from the base activity and shows while the label list is empty.
        mAdapter.setEmptyView(noDataView);
        qbc_RecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mQBCBiaoQian_Presenter.getBiaoQianlist_(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                List<QBCBiaoQianBean> list = GsonUtils.getGson().fromJson(o.toString(), new TypeToken<List<QBCBiaoQianBean>>() {
                }.getType());
                // Replaces any earlier list. Labels the patient already had still count as
                // selected even if they are missing from this list.
                mAdapter.setNewData(list);
            }
        });
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the id: if remove finds nothing, the id is added, so it never appears
                // twice. For example, [3,7] tapped on 7 gives [3], and tapped on 5 gives [3,5].
                String labelId = mAdapter.getData().get(position).getId();
                if (!mSelIds.remove(labelId)) {
                    mSelIds.add(labelId);
                }
                // Reruns convert for this row only, which rereads mSelIds into its checkbox.
                mAdapter.notifyItemChanged(position);
            }
        });
        title_view.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the entire current selection, which may be empty, including ids from the
                // intent that the loaded list did not show.
                mQBCBiaoQian_Presenter.xgbc_BQ(id, mSelIds, new SubscriberNetWork<Object>() {
                    @Override
                    public void showErrorInfo(String s) {
                        ToastCenterUtils.toastCentershow(s);
                    }

                    @Override
                    public void showNetResult(Object o) throws JSONException {
                        ToastCenterUtils.toastCentershow("保存成功");
                        // Closes only on success; on error the screen and the ticks stay for
                        // another try.
                        finish();
                    }
                });
            }
        });
    }

    /**
     * json：患者已有的标签（patientLabelList）
     */
    public static void toActivityQBCHZBiaoQianSetActivity(String id, String json, @NonNull Context context, @NonNull Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("id", id);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }
}
