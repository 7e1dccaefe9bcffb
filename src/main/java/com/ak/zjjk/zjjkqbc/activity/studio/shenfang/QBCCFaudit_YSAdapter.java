/*
 * Binds one already-reviewed prescription to each row. The row shows patient name, sex, age,
 * department and diagnosis, ordering doctor, order time, review time and a result label. Clicks on
 * onv and qbc_cfsh_btg are registered as child clicks for the host to handle.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.shenfang;

import android.content.Context;
import android.graphics.Color;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCUserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;

import java.util.List;

public class QBCCFaudit_YSAdapter extends BaseQuickAdapter<QBCCFauditBean.ListBean, AutoViewHolder> {
    Context context;

    public QBCCFaudit_YSAdapter(List<QBCCFauditBean.ListBean> data, Context context) {
        super(R.layout.qbc_cfsh_data_ys_adapter, data);
        this.context = context;
    }

    @Override
    protected void convert(final AutoViewHolder helper, QBCCFauditBean.ListBean item) {
        // Child clicks reach the host through the adapter's item-child click listener, not through
        // this method.
        helper.addOnClickListener(R.id.onv);
        helper.addOnClickListener(R.id.qbc_cfsh_btg);
        QBCCFauditBean.ListBean prescriptionMasterResp = item;
        if (prescriptionMasterResp != null) {
            String visitDeptName = "";
            String patientName = "";
            String icdName = "";
            String recipeTime = "";
            String visitDoctorName = "";
            String checkTime = "";

            // A blank field becomes an empty string, so a missing review time shows as "审方时间: ".
            if (!StringUtils.isBlank(prescriptionMasterResp.getVisitDeptName())) {
                visitDeptName = prescriptionMasterResp.getVisitDeptName();
            }
            if (!StringUtils.isBlank(prescriptionMasterResp.getPatientName())) {
                patientName = prescriptionMasterResp.getPatientName();
            }
            if (!StringUtils.isBlank(prescriptionMasterResp.getIcdName())) {
                icdName = prescriptionMasterResp.getIcdName();
            }
            if (!StringUtils.isBlank(prescriptionMasterResp.getRecipeTime())) {
                recipeTime = prescriptionMasterResp.getRecipeTime();
            }
            if (!StringUtils.isBlank(prescriptionMasterResp.getVisitDoctorName())) {
                visitDoctorName = prescriptionMasterResp.getVisitDoctorName();
            }
            if (!StringUtils.isBlank(prescriptionMasterResp.getCheckTime())) {
                checkTime = prescriptionMasterResp.getCheckTime();
            }
            helper.setText(R.id.qbc_patient_name, patientName);
            helper.setText(R.id.qbc_patient_sex, QBCUserUtil.getsex(prescriptionMasterResp.getPatientGender()));
            helper.setText(R.id.qbc_patient_age, QBCUserUtil.getage(prescriptionMasterResp.getPatientAge()));
            helper.setText(R.id.qbc_wz_data_tv_bq, visitDeptName + " | " + icdName);
            helper.setText(R.id.qbc_cf_yisheng, "开单医生: " + visitDoctorName);
            helper.setText(R.id.qbc_cf_time, "开单时间: " + recipeTime);
            helper.setText(R.id.qbc_wz_data_tv_shenfan, "审方时间: " + checkTime);
            // Only checkStatus "1" shows a grey "审核通过". Any other value, including blank or null,
            // shows a red "不通过". isBlank runs first, so equals is never called on null, and the
            // label is made visible in both branches.
            if (!StringUtils.isBlank(prescriptionMasterResp.getCheckStatus())
                    && prescriptionMasterResp.getCheckStatus().equals("1")) {
                helper.setGone(R.id.qbc_cfsh_zt, true);
                helper.setText(R.id.qbc_cfsh_zt, "审核通过");
                helper.setTextColor(R.id.qbc_cfsh_zt, Color.parseColor("#999999"));
            } else {
                helper.setGone(R.id.qbc_cfsh_zt, true);
                helper.setText(R.id.qbc_cfsh_zt, "不通过");
                helper.setTextColor(R.id.qbc_cfsh_zt, Color.parseColor("#FF4C4C"));
            }


        }
    }


}
