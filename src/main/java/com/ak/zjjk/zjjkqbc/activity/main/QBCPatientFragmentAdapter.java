/*
 * Binds patient rows and the fragment's synthetic shortcut rows into one item layout. Rows whose
 * spell code is "~" get a fixed icon chosen by name and no letter header. Other rows show the name
 * and a name-based avatar, plus a letter header only where the first letter of the spell code
 * differs from the previous row's. The type field controls the selection icon on every row.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx.QBCPatientInfo;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCUserHeadView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;

import java.util.List;

public class QBCPatientFragmentAdapter extends BaseQuickAdapter<QBCPatientInfo, AutoViewHolder> {

    /**
     * convert handles only "0" and "2" specially, and every other value takes the same branch.
     */
    public String type = "0";

    public QBCPatientFragmentAdapter(List<QBCPatientInfo> data) {
        super(R.layout.qbc_item_patientlist_fragment, data);
    }

    public String getType() {
        return type;
    }

    /**
     * type is read on every bind, so notifyDataSetChanged is needed to apply a new value to rows
     * already on screen.
     */
    public void setType(String type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCPatientInfo item) {
        if (type.equals("0") || type.equals("2")) {
            helper.setGone(R.id.sel_iv, false);
        } else {
            helper.setGone(R.id.sel_iv, true);
        }
        if (item.check) {
            helper.setImageResource(R.id.sel_iv, R.mipmap.qbc_icon_cf_ok);
        } else {
            helper.setImageResource(R.id.sel_iv, R.mipmap.qbc_icon_cf_off);
        }
        QBCUserHeadView mQBCUserHeadView = helper.getView(R.id.qbc_headview);
        // The count badge is reset on each bind because holders are reused. Only the 专病患者 row
        // turns it back on.
        helper.setGone(R.id.qbc_count, false);
        if (QBCBeanUtil.getString(item.getSpellCode()).equals("~")) {
            helper.setGone(R.id.top_title, false);
            helper.setText(R.id.qbc_txl_tv, "" + item.getPatientName());
            helper.setGone(R.id.qbc_count, false);
            helper.setText(R.id.qbc_count, item.getNum_count());
            if (item.getPatientName().equals("专病患者")) {
                helper.setGone(R.id.qbc_count, true);
                mQBCUserHeadView.setheadview(R.mipmap.qbc_icon_quanbigncheng);
            }
            if (item.getPatientName().equals("标签")) {
                mQBCUserHeadView.setheadview(R.mipmap.qbc_icon_bq);
            }
            if (item.getPatientName().equals("住院患者")) {
                mQBCUserHeadView.setheadview(R.mipmap.qbc_icon_zyhz);
            }
            if (item.getPatientName().equals("门诊患者")) {
                mQBCUserHeadView.setheadview(R.mipmap.icon_mzhz);
            }
        } else {
            String patientName = "";
            if (!StringUtils.isBlank(item.getPatientName())) {
                patientName = item.getPatientName();
            }
            helper.setText(R.id.qbc_txl_tv, patientName);
            mQBCUserHeadView.setheadview(patientName, "");
            try {
                String spellCode = "";
                helper.setGone(R.id.top_title, false);
                if (!StringUtils.isBlank(item.getSpellCode())) {
                    spellCode = item.getSpellCode().substring(0, 1);
                    helper.setText(R.id.top_title, "" + spellCode);
                    String spellCode_old = "";
                    // Compares against the previous row's first letter. At position 0, get(-1)
                    // throws and the catch shows the header, and a previous row with a null spell
                    // code does the same. The first patient after the shortcut rows compares
                    // against "~", so it gets a header too.
                    spellCode_old += getData().get(helper.getPosition() - 1).getSpellCode().substring(0, 1);
                    if (spellCode.equals(spellCode_old)) {
                        helper.setGone(R.id.top_title, false);
                    } else {
                        helper.setGone(R.id.top_title, true);
                    }
                }
                // Sets the text again outside the if, so a blank spell code leaves an empty,
                // hidden header.
                helper.setText(R.id.top_title, "" + spellCode);
            } catch (Exception e) {
                e.printStackTrace();
                helper.setGone(R.id.top_title, true);
            }
        }
    }
}
