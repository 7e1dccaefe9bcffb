/*
 * Shows the service centre as groups, one per service plan. Each group has a header with the plan
 * name and patient count, an optional select-all icon, and a nested list of that plan's patients.
 * The mode in type applies to every header and is handed to each nested patient adapter; setType
 * redraws everything. Taps on a nested patient go out through OnTwoSelClickListener with the
 * patient's index in the group and the group's position. Taps on the select icon arrive as a child
 * click on sel_iv.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.main.QBCPatientFragmentAdapter;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCUserservicelistBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 服务中心：每个服务方案一组，组内是患者
 */
public class QBCFuwuzhongxinAdapter extends BaseQuickAdapter<QBCUserservicelistBean, AutoViewHolder> {

    /**
     * "0"、"2" 不显示选择框
     */
    String type = "0";
    OnTwoSelClickListener mOnTwoSelClickListener;

    public QBCFuwuzhongxinAdapter(List<QBCUserservicelistBean> data) {
        super(R.layout.qbc_item_fuwuzhongxin, data);
    }

    public void setType(String type) {
        this.type = type;
        // Rebinds every group, so each nested adapter is rebuilt with the new type.
        notifyDataSetChanged();
    }

    public void setOnTwoSelClickListener(OnTwoSelClickListener listener) {
        mOnTwoSelClickListener = listener;
    }

    @Override
    protected void convert(final AutoViewHolder helper, QBCUserservicelistBean item) {
        // Needs mdatas set on every item. For example, a plan named "Diabetes" with 3 patients
        // reads "Diabetes(3)".
        helper.setText(R.id.name_tv, item.sceneName + "(" + item.getMdatas().size() + ")");
        // setGone shows the view when its flag is true, so the icon hides for "0" and "2" and
        // shows for any other value, such as "1".
        helper.setGone(R.id.sel_iv, !(type.equals("0") || type.equals("2")));
        // The icon only mirrors item.check; a toggle must update check and rebind the group to
        // show.
        helper.setImageResource(R.id.sel_iv, item.check ? R.mipmap.qbc_icon_cf_ok : R.mipmap.qbc_icon_cf_off);
        helper.addOnClickListener(R.id.sel_iv);
        RecyclerView recyclerView = helper.getView(R.id.qbc_RecyclerView);
        // A new layout manager and patient adapter are built on each bind, so changes to mdatas
        // appear once the group is rebound.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        QBCPatientFragmentAdapter adapter = new QBCPatientFragmentAdapter(item.getMdatas());
        adapter.setType(type);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnTwoSelClickListener != null) {
                    // The group index is read when the tap happens, not at bind time. It is
                    // RecyclerView.NO_POSITION (-1) if the group has left the adapter.
                    mOnTwoSelClickListener.OnTwoSelClickListener(position, helper.getAdapterPosition(), view);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 点了第 partentpostion 组的第 postion 个患者
     */
    public interface OnTwoSelClickListener {
        void OnTwoSelClickListener(int postion, int partentpostion, View view);
    }
}
