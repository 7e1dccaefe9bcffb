/*
 * Binds one prescription awaiting review to each list row. The row shows a selection icon, the
 * patient and ordering details, and a drug section. That section holds either a nested one-line
 * drug list or, when recipeClass is "C", a block with dosage, weight, usage and remark. Taps on
 * the selection icon, the pass and refuse buttons and qbc_cfsh_yj are registered as child clicks,
 * so the host screen handles them. Tapping the nested drug list opens
 * QBCPrescriptionDetailsActivity for that row's recipe and group number.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.shenfang;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPhysiclistBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao.QBCZhongyaoTianjiayaopin_xiangqingAdapter;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCCancel_listBean;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCPrescriptionDetailsActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCUserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class QBCCFauditAdapter extends BaseQuickAdapter<QBCCFauditBean.ListBean, AutoViewHolder> {
    Context context;

    public QBCCFauditAdapter(List<QBCCFauditBean.ListBean> data, Context context) {
        super(R.layout.qbc_cfsh_data_adapter, data);
        this.context = context;
    }

    @Override
    protected void convert(final AutoViewHolder helper, final QBCCFauditBean.ListBean item) {
        // The selected state lives on the bean, so the icon is reset from it on every bind, even
        // when views are recycled.
        if (item.isCheck()) {
            helper.setImageResource(R.id.qbc_gzt_tx, R.mipmap.qbc_icon_cf_ok);
        } else {
            helper.setImageResource(R.id.qbc_gzt_tx, R.mipmap.qbc_icon_cf_off);
        }
        // In BaseQuickAdapter, setGone(id, true) makes the view visible. qbc_cfsh_yj therefore
        // appears only when rationalUseDrugsText has non-blank text.
        if(!StringUtils.isBlank(item.rationalUseDrugsText)){
            helper.setGone(R.id.qbc_cfsh_yj, true);
        }else{
            helper.setGone(R.id.qbc_cfsh_yj, false);
        }
        helper.addOnClickListener(R.id.qbc_cfsh_yj);
        helper.addOnClickListener(R.id.qbc_gzt_tx);
        helper.addOnClickListener(R.id.qbc_cfsh_btg);
        helper.addOnClickListener(R.id.qbc_cfsh_tg);
        // The nested list is given a one-element list holding this row's own bean.
        // QBCFaudit_YaopinListAdapter therefore renders exactly one drug line from it.
        RecyclerView recyclerView = helper.getView(R.id.cfsh_RecyclerView);
        List<QBCCFauditBean.ListBean> list = new ArrayList<>();
        list.add(item);
        QBCFaudit_YaopinListAdapter adapter = new QBCFaudit_YaopinListAdapter(list);
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up from the holder's position when the click happens, and its
                // recipe id and group number are read from getData(). "1" and "" are passed
                // unchanged.
                QBCPrescriptionDetailsActivity.toActivityQBCPrescriptionDetailsActivity(mContext, QBCPrescriptionDetailsActivity.class, "1", getData().get(helper.getPosition()).getRecipeId(), "", getData().get(helper.getPosition()).getPrescribeGroupNo());
            }
        });
        // For example, a drug type amount of 3 gives "共3种药品,".
        String mount = "共" + QBCBeanUtil.getString(item.getDrugTypeAmout()) + "种药品,";
        helper.setText(R.id.mount, mount);
        if (item != null) {
            String visitDeptName = "";
            String patientName = "";
            String icdName = "";
            String recipeTime = "";
            String visitDoctorName = "";

            // A blank field falls back to an empty string. For example, department "内科" with a
            // blank diagnosis shows "内科 | ".
            if (!StringUtils.isBlank(item.getVisitDeptName())) {
                visitDeptName = item.getVisitDeptName();
            }
            if (!StringUtils.isBlank(item.getPatientName())) {
                patientName = item.getPatientName();
            }
            if (!StringUtils.isBlank(item.getIcdName())) {
                icdName = item.getIcdName();
            }
            if (!StringUtils.isBlank(item.getRecipeTime())) {
                recipeTime = item.getRecipeTime();
            }
            if (!StringUtils.isBlank(item.getVisitDoctorName())) {
                visitDoctorName = item.getVisitDoctorName();
            }
            helper.setText(R.id.qbc_patient_name, patientName);
            helper.setText(R.id.qbc_patient_sex, QBCUserUtil.getsex(item.getPatientGender()));
            helper.setText(R.id.qbc_patient_age, QBCUserUtil.getage(item.getPatientAge()));
            helper.setText(R.id.qbc_wz_data_tv_bq, visitDeptName + " | " + icdName);
            helper.setText(R.id.qbc_cf_yisheng, "开单医生: " + visitDoctorName);
            helper.setText(R.id.qbc_cf_time, "开单时间: " + recipeTime);

        }
        AutoLinearLayout zhongyaoly = helper.getView(R.id.zhongyaoly);
        RecyclerView mRecyclerView = helper.getView(R.id.yaopinrv);
        // A grid with a span count of 1 lays items out in a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        List<QBCPhysiclistBean.ListBean> mlists = new ArrayList<>();
        mlists.clear();
        // A single QBCPhysiclistBean.ListBean is built from this prescription's name, dosage and
        // usage name, so the shared detail adapter can render the "C" block.
        QBCPhysiclistBean.ListBean mListBean = new QBCPhysiclistBean.ListBean();
        mListBean.zhongyao_jiliang = item.getDrugDosage();
        mListBean.zhongyao_yongfa = new QBCCancel_listBean();
        mListBean.zhongyao_yongfa.setDictValue(item.getUsageName());
        mListBean.setPhysicName(item.getDrugName());
        mlists.add(mListBean);
        QBCZhongyaoTianjiayaopin_xiangqingAdapter mQBCTianjiayaopinAdapter = new QBCZhongyaoTianjiayaopin_xiangqingAdapter(mlists);
        mRecyclerView.setAdapter(mQBCTianjiayaopinAdapter);
        TextView jifutv = helper.getView(R.id.jifutv);
        String jifu_str = item.tcmUsageQuantityName;
        // Per-dose and total weights are shown with a "g" suffix. For example, 10 and 70 give
        // "每剂:10g" and "总重量:70g".
        String meiji_str = item.tcmDosageWeight + "g";
        String zongzhongliang_str = item.tcmDrugAmountWeight + "g";
        jifutv.setText("剂付:" + jifu_str + "  每剂:" + meiji_str + "  总重量:" + zongzhongliang_str);

        // Only the labels are coloured #333333. The span lengths 3 and 4 equal the lengths of
        // "剂付:" and "总重量:" (and "每剂:"), and each label is sure to be found because the text was
        // just built from them.
        String jifutvText = jifutv.getText().toString();
        SpannableString spannableString = new SpannableString(jifutvText);
        spannableString.setSpan(
                new ForegroundColorSpan(
                        Color.parseColor("#333333")),
                jifutvText.indexOf("剂付:"),
                jifutvText.indexOf("剂付:") + 3,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(
                        Color.parseColor("#333333")),
                jifutvText.indexOf("每剂:"),
                jifutvText.indexOf("每剂:") + 3,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(
                        Color.parseColor("#333333")),
                jifutvText.indexOf("总重量:"),
                jifutvText.indexOf("总重量:") + 4,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        jifutv.setText(spannableString);
        String yongfa = "用法:" + item.tcmMedicineUsage;
        helper.setText(R.id.yongfa_tv, yongfa);
        helper.setText(R.id.beizhu_tv, "备注:" + QBCBeanUtil.getString(item.remark));
        helper.setText(R.id.qbc_zhongyao_type, QBCBeanUtil.getString(item.tcmDosageFormName));
        // recipeClass "C" hides the nested drug list and shows zhongyaoly. Any other value, blank
        // or null, does the opposite. Both visibilities are set in every branch because rows are
        // recycled.
        if (!StringUtils.isBlank(item.recipeClass)) {
            if (item.recipeClass.equals("C")) {
                recyclerView.setVisibility(View.GONE);
                zhongyaoly.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                zhongyaoly.setVisibility(View.GONE);

            }

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            zhongyaoly.setVisibility(View.GONE);

        }
    }


}
