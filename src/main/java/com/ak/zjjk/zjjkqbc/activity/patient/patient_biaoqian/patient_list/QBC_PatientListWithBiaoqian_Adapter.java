/*
 * Binds each patient row of a label patient list. The row shows a nested RecyclerView of the
 * patient's labels, a head view and name, a gender-and-age line, and an activation status. Clicks
 * on the R.id.onv child go through BaseQuickAdapter's child-click mechanism, so the hosting screen
 * handles them in its item-child click listener.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCUserHeadView;
import com.ak.zjjk.zjjkqbc.utils.QBCUserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class QBC_PatientListWithBiaoqian_Adapter extends BaseQuickAdapter<QBCBiaoQianHzLIstBean, AutoViewHolder> {

	public QBC_PatientListWithBiaoqian_Adapter(List<QBCBiaoQianHzLIstBean> data) {
		super(R.layout.qbc_item_qbcfwzx_sel_patient_biaoqian, data);
	}

	@Override
	protected void convert(AutoViewHolder helper, QBCBiaoQianHzLIstBean item) {
		RecyclerView tagsGroupView = helper.getView(R.id.biaoqian_RecyclerView);
		// A new layout manager and label adapter are created on every bind, so a recycled row
		// never keeps the previous patient's labels.
		AutoLineFeedLayoutManager autoLineFeedLayoutManager = new AutoLineFeedLayoutManager(mContext);

		tagsGroupView.setLayoutManager(autoLineFeedLayoutManager);

		QBC_HuanZheAdapter mQBC_huanZheAdapter =new QBC_HuanZheAdapter(item.getDetailLabelList());

		tagsGroupView.setAdapter(mQBC_huanZheAdapter);

		QBCUserHeadView  qbcUserHeadView=helper.getView(R.id.bqhz_QBCUserHeadView);
		qbcUserHeadView.setheadview(item.getPatientName(),"");
		helper.setText(R.id.addhz_name,item.getPatientName());
		QBCUserUtil.getage(item.getAge());
		// Gender and age are joined with two spaces into a single text view.
		helper.setText(R.id.bqhz_data, QBCUserUtil.getsex(item.getGender())+"  "+ QBCUserUtil.getage(item.getAge()));

		// Only the exact string "1" counts as activated; null or any other value falls to the else
		// branch and shows the grey text.
		if("1".equals(item.getActiveStatus())) {
			helper.setText(R.id.bqhz_1, "已激活");
			helper.setTextColor(R.id.bqhz_1, Color.parseColor("#ff12cb76"));
		}else {
			helper.setText(R.id.bqhz_1, "未激活");
			helper.setTextColor(R.id.bqhz_1, Color.parseColor("#777777"));
		}

		helper.addOnClickListener(R.id.onv);

	}
}
