/*
 * Binds each patient row of a list, choosing the layout by the type string given to the
 * constructor. Types "0" and "1" show bed number, NuserStaffName, diagnosis and an admission or
 * discharge date; type "2" shows department, visit staff and visit date. A status badge and an
 * action button are set from the manage status and then overridden by the ignore flag. Clicks on
 * the action button, the right view and the onv view are registered with the base adapter, so its
 * child-click listener receives them.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCUserHeadView;
import com.ak.zjjk.zjjkqbc.utils.QBCUserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lazylibrary.util.StringUtils;

import java.util.List;

public class QBCZhuYuanAdapter extends BaseQuickAdapter<QBC_hospital_patientBean.ListBean, BaseViewHolder> {

    /**
     * Row type from the constructor; for values other than "0", "1" and "2", the type-specific
     * views are left untouched.
     */
    String curtype;

    public QBCZhuYuanAdapter(@Nullable List<QBC_hospital_patientBean.ListBean> data, String type) {
        super(R.layout.qbc_zhuyuan_adapter, data);
        curtype = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, QBC_hospital_patientBean.ListBean item) {
        QBCUserHeadView mQBCUserHeadView = helper.getView(R.id.qbc_headview_zy);
        mQBCUserHeadView.setheadview(item.getPatientName(), "");
        helper.setText(R.id.name, QBCBeanUtil.getString(item.getPatientName()));
        helper.setText(R.id.sexage, QBCBeanUtil.getString(item.getPatientSexName()) + " " + QBCUserUtil.getage(item.getPatientAge()));
        // The department follows " / " only when present: doctor "A" with department "B" shows "A
        // / B", while an empty department shows just "A".
        if (TextUtils.isEmpty(item.getInDeptName())) {
            helper.setText(R.id.zhuguanyishengtv, QBCBeanUtil.getString(item.getDoctorStaffName()));
        } else {
            helper.setText(R.id.zhuguanyishengtv, QBCBeanUtil.getString(item.getDoctorStaffName()) + " / " + QBCBeanUtil.getString(item.getInDeptName()));
        }
        // Rows are recycled, so both views are made visible again here; the branches below hide
        // the action button where it does not apply.
        helper.setGone(R.id.tianjianfangantv, true);
        helper.setGone(R.id.weijiandangtv, true);
        TextView weijiandangtv = helper.getView(R.id.weijiandangtv);
        // Manage status "3" gives a blue no-plan badge with an add-plan action, "2" gives an
        // orange not-reported badge with a scan-to-report action, and any other value gives a grey
        // completed badge with the action hidden.
        if (QBCBeanUtil.getString(item.getManageStatus()).equals("3")) {
            weijiandangtv.setText("无方案");
            weijiandangtv.setTextColor(Color.parseColor("#4785FF"));
            weijiandangtv.setBackground(mContext.getResources().getDrawable(R.drawable.qbc_zhuyuan_2));
            helper.setText(R.id.tianjianfangantv, QBCBeanUtil.getString("新增方案"));
        } else if (QBCBeanUtil.getString(item.getManageStatus()).equals("2")) {
            weijiandangtv.setText("未报到");
            weijiandangtv.setTextColor(Color.parseColor("#F5AB1E"));
            weijiandangtv.setBackground(mContext.getResources().getDrawable(R.drawable.qbc_zhuyuan_3));
            helper.setText(R.id.tianjianfangantv, QBCBeanUtil.getString("扫码报到"));
        } else {
            weijiandangtv.setText("已完成");
            weijiandangtv.setTextColor(Color.parseColor("#777777"));
            weijiandangtv.setBackground(mContext.getResources().getDrawable(R.drawable.qbc_zhuyuan_4));
            helper.setGone(R.id.tianjianfangantv, false);
        }
        // The click is registered even when the button is gone; a gone view receives no clicks.
        helper.addOnClickListener(R.id.tianjianfangantv);

        // "0" means the row can be ignored; anything else, a missing flag too, shows it as ignored,
        // as the fragment's click on the row does.
        if ("0".equals(item.getIgnoreFlag())) {
            //可以忽略
            helper.setText(R.id.right_tv, "忽略");
            helper.setBackgroundRes(R.id.right_tv, R.drawable.qbc_hulue_hl);
            // A row that can be ignored keeps the action button only for status "3" or "2",
            // repeating the rule above.
            if (!QBCBeanUtil.getString(item.getManageStatus()).equals("3") && !QBCBeanUtil.getString(item.getManageStatus()).equals("2")) {
                helper.setGone(R.id.tianjianfangantv, false);
            } else {
                helper.setGone(R.id.tianjianfangantv, true);
            }
        } else {
            //取消忽略
            helper.setText(R.id.right_tv, "取消\n忽略");
            helper.setBackgroundRes(R.id.right_tv, R.drawable.qbc_hulue_hl_off);
            // An ignored row hides the action button and replaces the status badge with a grey
            // ignored badge, whatever its manage status.
            helper.setGone(R.id.tianjianfangantv, false);
            weijiandangtv.setText("已忽略");
            weijiandangtv.setTextColor(Color.parseColor("#777777"));
            weijiandangtv.setBackground(mContext.getResources().getDrawable(R.drawable.qbc_zhuyuan_4));
        }
        // right and onv are registered as child clicks on every row, whatever its state.
        helper.addOnClickListener(R.id.right);
        helper.addOnClickListener(R.id.onv);

        // Types "1" and "0" differ only in the discharge-diagnosis row, the date label and the
        // date used: OutTime for "1", InTime for "0".
        if ("1".equals(curtype)) {  //已离院
            helper.setText(R.id.bed_no, "" + QBCBeanUtil.getString(item.getBedNo()));
            // A blank bed number clears the text and hides its container, so a recycled row does
            // not leave an empty bed badge behind.
            if (StringUtils.isBlank(item.getBedNo())) {
                helper.setText(R.id.bed_no, "");
                helper.setGone(R.id.bed_no_rv, false);
            } else {
                helper.setGone(R.id.bed_no_rv, true);
            }
            helper.setText(R.id.zhuguanhushitv, QBCBeanUtil.getString(item.getNuserStaffName()));
            helper.setGone(R.id.zhuguanyishengly, true);
            helper.setGone(R.id.cyzd_ll, true);
            helper.setText(R.id.zhenduantv, QBCBeanUtil.getString(item.getDiagnoseName()));
            helper.setText(R.id.cyzd_tv, QBCBeanUtil.getString(QBCBeanUtil.getString(item.getOutDiagnoseName())));
            helper.setText(R.id.zyhz_rq, "出院日期：");
            helper.setText(R.id.ruyuanriqitv, QBCBeanUtil.getString(item.getOutTime()));
        } else if ("0".equals(curtype)) {
            helper.setText(R.id.bed_no, "" + QBCBeanUtil.getString(item.getBedNo()));
            if (StringUtils.isBlank(item.getBedNo())) {
                helper.setText(R.id.bed_no, "");
                helper.setGone(R.id.bed_no_rv, false);
            } else {
                helper.setGone(R.id.bed_no_rv, true);
            }
            helper.setText(R.id.zhuguanhushitv, QBCBeanUtil.getString(item.getNuserStaffName()));
            helper.setGone(R.id.zhuguanyishengly, true);
            helper.setGone(R.id.cyzd_ll, false);
            helper.setText(R.id.zhenduantv, QBCBeanUtil.getString(item.getDiagnoseName()));
            helper.setText(R.id.zyhz_rq, "入院日期：");
            helper.setText(R.id.ruyuanriqitv, QBCBeanUtil.getString(item.getInTime()));
        } else if ("2".equals(curtype)) {
            // Type "2" reuses the bed-number view for the department name, hides bed_no_chjuang,
            // hides the zhuguanyishengly row and relabels the staff row as the attending doctor.
            helper.setText(R.id.bed_no, "" + QBCBeanUtil.getString(item.getDeptName()));
            helper.setGone(R.id.bed_no_chjuang, false);
            helper.setGone(R.id.bed_no_rv, true);
            helper.setText(R.id.zhuguanhushitv, QBCBeanUtil.getString(item.getVisitStaffName()));
            helper.setGone(R.id.zhuguanyishengly, false);
            helper.setGone(R.id.cyzd_ll, false);
            helper.setText(R.id.zhenduantv, QBCBeanUtil.getString(item.getDiagnoseName()));
            helper.setText(R.id.zyhz_rq, "就诊日期：");
            helper.setText(R.id.hushioryisheng, "主治医生：");
            helper.setText(R.id.ruyuanriqitv, QBCBeanUtil.getString(item.getVisitTime()));
        }
    }
}
