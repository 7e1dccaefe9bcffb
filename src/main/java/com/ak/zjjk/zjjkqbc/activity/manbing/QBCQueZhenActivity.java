/*
 * Activity where a doctor marks which chronic-disease labels apply to one health archive and saves
 * them. initData fires two independent requests: one loads the label options of group 003 into the
 * adapter, the other loads the archive's current labels into mSelCodes. Rows read mSelCodes when
 * bound, so whichever reply comes last redraws the check marks correctly. Row clicks toggle codes
 * in mSelCodes. The title's right text view posts the archive id with those codes and closes the
 * screen once the save succeeds.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing;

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
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_bean.QBCIsManBingBean;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCBaoCungBody;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 慢病确诊：列出确诊人群标签（分组 003），勾选患者确诊的慢病后保存
 */
public class QBCQueZhenActivity extends QBCCommonAppCompatActivity {

    QBCTitleView title_view;
    RecyclerView qbc_RecyclerView;
    BaseQuickAdapter<QBCIsManBingBean, BaseViewHolder> mAdapter;
    QBCManBing_Presenter mQBCManBing_Presenter;
    /*档案id*/
    String id = "";
    /*已勾选的标签编码*/
    List<String> mSelCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_quezhen);
        mQBCManBing_Presenter = new QBCManBing_Presenter(this);
        // Archive id from the launch intent's ID extra; it is used both to load the current labels
        // and as archiveId when saving.
        id = getIntent().getStringExtra("ID");
        initCreate();
    }

    @Override
    protected void initView() {
        title_view = (QBCTitleView) findViewById(R.id.title_view);
        // Shows the title bar's right area and uses its text view as the save button.
        title_view.getRightViewGroup().setVisibility(View.VISIBLE);
        title_view.getRightTv().setVisibility(View.VISIBLE);
        title_view.getRightTv().setText("保存");
        qbc_RecyclerView = (RecyclerView) findViewById(R.id.qbc_RecyclerView);
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<QBCIsManBingBean, BaseViewHolder>(R.layout.qbc_quezhen_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, QBCIsManBingBean item) {
                CheckBox sel = (CheckBox) helper.getView(R.id.sel_iv);
                sel.setText(item.getLabelName());
                // The check state is derived from mSelCodes on every bind, not kept in the view,
                // so recycled rows show the current selection.
                sel.setChecked(mSelCodes.contains(item.getLabelCode()));
            }
        };
        mAdapter.setEmptyView(noDataView);
        qbc_RecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mQBCManBing_Presenter.configurecrowdlist("003", new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // The reply is a bare JSON array of labels, parsed straight from o.toString().
                List<QBCIsManBingBean> list = GsonUtils.getGson().fromJson(o.toString(), new TypeToken<List<QBCIsManBingBean>>() {
                }.getType());
                mAdapter.setNewData(list);
            }
        });
        // 患者当前已确诊的慢病
        mQBCManBing_Presenter.MB_GetJiBing(Collections.singletonList(id), new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                List<QBCIsManBingBean> list = GsonUtils.getGson().fromJson(o.toString(), new TypeToken<List<QBCIsManBingBean>>() {
                }.getType());
                // Clearing before refilling means a repeated load replaces the selection instead
                // of adding duplicates.
                mSelCodes.clear();
                for (QBCIsManBingBean bean : list) {
                    mSelCodes.add(bean.getLabelCode());
                }
                // Redraws all rows so labels already shown pick up the new check marks.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String code = mAdapter.getData().get(position).getLabelCode();
                // remove returns false when the code was not selected, so one call unticks a
                // selected code and otherwise adds it; tapping a label twice leaves the selection
                // unchanged.
                if (!mSelCodes.remove(code)) {
                    mSelCodes.add(code);
                }
                mAdapter.notifyItemChanged(position);
            }
        });
        title_view.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QBCBaoCungBody body = new QBCBaoCungBody();
                body.archiveId = id;
                // The body holds the same list object as mSelCodes, so the codes sent are exactly
                // those ticked when save is pressed.
                body.labelCodes = mSelCodes;
                mQBCManBing_Presenter.MB_BaoCung(body, new SubscriberNetWork<Object>() {
                    @Override
                    public void showErrorInfo(String s) {
                        ToastCenterUtils.toastCentershow(s);
                    }

                    @Override
                    public void showNetResult(Object o) throws JSONException {
                        ToastCenterUtils.toastCentershow("保存成功");
                        // The screen closes only after the server confirms the save; on error it
                        // stays open with a toast.
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Starts the given class, not necessarily this one, with the archive id under the ID extra
     * that onCreate reads.
     */
    public static void QBCQueZhenActivitytoActivity(@NonNull Context context, @NonNull Class<?> cls, String ID) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("ID", ID);
        context.startActivity(intent);
    }
}
