/*
 * Binds each medical-record form row; the row's uiType picks which layout group is visible, and
 * pagetType, set from outside, then adjusts those groups per page. Every bind first hides every
 * group and clear button, then shows the group for the uiType, then applies page overrides, so the
 * order of these three steps decides the final state. Blank content shows a grey placeholder built
 * from the title; filled diagnosis rows show the content with its template type in brackets and a
 * clear button.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;

import java.util.List;

public class QBCTianxiebingliAdapter extends BaseQuickAdapter<QBCTianxiebingliBean, AutoViewHolder> {

    public QBCTianxiebingliAdapter( List<QBCTianxiebingliBean> data) {
        super(R.layout.qbc_tianxiebingli_item, data);
    }


    public int  pagetType=0;//0是体格检查 其他的的辣图门都是一样 所以就类型区分
    /**
     * notifyDataSetChanged rebinds every row, needed because the tip text and page overrides are
     * applied only in convert.
     */
    public void  setPagetType(int types){
        pagetType=types;
        notifyDataSetChanged();
    }




    @Override
    protected void convert(AutoViewHolder helper, QBCTianxiebingliBean item) {

        String str_tips = "";
        // Only page type 4 sets a tip; the empty branches leave it blank, which also clears a tip
        // from a holder last bound on page 4.
        if (pagetType == 0) {
        }
        if (pagetType == 1) {
        }
        if (pagetType == 2) {
        }
        if (pagetType == 3) {
        }
        if (pagetType == 4) {
            str_tips = "（西医诊断和中医诊断请任意填写一项）";
        }
        helper.setText(R.id.jiuzhen_tips, str_tips);


        helper.setGone(R.id.bitian_tv, item.ismast);

        //主诉的是否为必填项
        if (item.title.equals("主诉") ||
                item.title.equals("现病史") ||
                item.title.equals("既往史") ||
                item.title.equals("过敏史")||
                item.title.equals("处理意见")) {
            helper.setGone(R.id.bitian_tv, true);
        }

        helper.setText(R.id.biaoti_tv, item.title);
        helper.setText(R.id.zhenduan_title, item.title);

        helper.setText(R.id.content_tv, item.content);
        if (StringUtils.isBlank(item.content)) {
            // For a blank row titled "主诉" this reads "请输入主诉名称或其首字母搜索" in the light grey colour.
            helper.setText(R.id.content_tv2, "请输入" + item.title + "名称或其首字母搜索");
            helper.setTextColor(R.id.content_tv2,mContext.getResources().getColor(R.color.text_color_999));
        } else {
            helper.setText(R.id.content_tv2, item.content);
            helper.setTextColor(R.id.content_tv2,mContext.getResources().getColor(R.color.text_color_333));
        }


        // Every group starts gone because holders are reused; each branch below only turns groups
        // on.
        helper.setGone(R.id.zhenduanly, false);
        helper.setGone(R.id.bingli_ly, false);
        helper.setGone(R.id.tv_ly1, false);
        helper.setGone(R.id.tv_ly2, false);
        helper.setGone(R.id.tv_ly3, false);
        helper.setGone(R.id.zhuanduan_ly0,false);
        helper.setGone(R.id.zhuanduan_ly1, false);
        helper.setGone(R.id.zhuanduan_ly2, false);
        helper.setGone(R.id.zhuanduan_ly3, false);
        helper.setGone(R.id.zhuanduan_ly4, false);


        helper.addOnClickListener(R.id.zhenduan_clear_1);
        helper.addOnClickListener(R.id.zhenduan_clear_2);
        helper.addOnClickListener(R.id.zhenduan_clear_3);

        // setVisible false keeps the clear buttons' space (invisible, not gone); a filled
        // diagnosis row shows its one button below.
        helper.setVisible(R.id.zhenduan_clear_1,false);
        helper.setVisible(R.id.zhenduan_clear_2,false);
        helper.setVisible(R.id.zhenduan_clear_3,false);

        // Only the first row shows zhuanduan_ly0; the others keep it gone from the reset above.
        if (helper.getPosition() == 0){
            helper.setGone(R.id.zhuanduan_ly0,true);
        }


        // uiType 0 is the plain record row: tv_ly2 while content is blank, tv_ly1 once filled.
        if (item.uiType == 0) {
            helper.setGone(R.id.bingli_ly, true);
            if (StringUtils.isBlank(item.content)) {
                helper.setGone(R.id.tv_ly2, true);
            } else {
                helper.setGone(R.id.tv_ly1, true);
            }
        } else if (item.uiType == 1) {

            helper.setGone(R.id.zhenduanly, true);
            helper.setGone(R.id.zhuanduan_ly1, true);
            if (StringUtils.isBlank(item.content)) {
                helper.setText(R.id.zhenduan_tv1, "请输入诊断名称或其首字母搜索");
                helper.setTextColor(R.id.zhenduan_tv1,mContext.getResources().getColor(R.color.text_color_999));
            } else {
                helper.setGone(R.id.zhenduan_clear_1,true);
                // templateType falls back to "" through getTemplateType, so content "感冒" with no
                // template shows "感冒()".
                helper.setText(R.id.zhenduan_tv1, item.content+"("+item.getTemplateType()+")");
                helper.setTextColor(R.id.zhenduan_tv1,mContext.getResources().getColor(R.color.text_color_333));
            }

        }
        //西医的2个
        else if (item.uiType == 11) {


            helper.setGone(R.id.zhenduanly, true);
            helper.setGone(R.id.zhuanduan_ly2, true);
            if (StringUtils.isBlank(item.content)) {
                helper.setText(R.id.zhenduan_tv2, "请输入诊断名称或其首字母搜索");
                helper.setTextColor(R.id.zhenduan_tv2,mContext.getResources().getColor(R.color.text_color_999));
            } else {
                helper.setGone(R.id.zhenduan_clear_2,true);
                helper.setText(R.id.zhenduan_tv2, item.content+"("+item.getTemplateType()+")");
                helper.setTextColor(R.id.zhenduan_tv2,mContext.getResources().getColor(R.color.text_color_333));
            }

        }
        //中医的2个
        else if (item.uiType == 111) {

            helper.setGone(R.id.zhenduanly, true);
            helper.setGone(R.id.zhuanduan_ly3, true);
            helper.setGone(R.id.zhuanduan_ly4, true);
            if (StringUtils.isBlank(item.content)) {
                helper.setText(R.id.zhenduan_tv3, "请输入" + item.title + "名称或其首字母搜索");
                helper.setTextColor(R.id.zhenduan_tv3,mContext.getResources().getColor(R.color.text_color_999));
            } else {
                helper.setGone(R.id.zhenduan_clear_3,true);
                helper.setText(R.id.zhenduan_tv3, item.content+"("+item.getTemplateType()+")");
                helper.setTextColor(R.id.zhenduan_tv3,mContext.getResources().getColor(R.color.text_color_333));
            }

        }

        // Pages 0, 1 and 2 apply the same overrides: uiType 11 rows vanish whole, and uiType 111
        // rows keep only zhuanduan_ly4 inside the container.
        if (pagetType == 0) {
            //体征的不显示证候信息
            if (item.uiType == 11) {
                helper.setGone(R.id.zhenduanly, false);
                helper.setGone(R.id.zhuanduan_ly2, false);
            }
            if (item.uiType == 111) {
                helper.setGone(R.id.zhenduanly, true);
                helper.setGone(R.id.zhuanduan_ly3, false);
                helper.setGone(R.id.zhuanduan_ly4, true);
            }
        }

        if (pagetType == 1) {
            if (item.uiType == 11) {
                helper.setGone(R.id.zhenduanly, false);
                helper.setGone(R.id.zhuanduan_ly2, false);
            }


            if (item.uiType == 111) {
                helper.setGone(R.id.zhenduanly, true);
                helper.setGone(R.id.zhuanduan_ly3, false);
                helper.setGone(R.id.zhuanduan_ly4, true);
            }
        }

        if (pagetType == 2) {
            //脉象的不显示证候信息
            if (item.uiType == 11) {
                helper.setGone(R.id.zhenduanly, false);
                helper.setGone(R.id.zhuanduan_ly2, false);
            }
            if (item.uiType == 111) {
                helper.setGone(R.id.zhenduanly, true);
                helper.setGone(R.id.zhuanduan_ly3, false);
                helper.setGone(R.id.zhuanduan_ly4, true);
            }
        }


        if (pagetType == 3) {
            // On page 3 a uiType 1 row keeps its container visible but loses zhuanduan_ly1.
            if (item.uiType == 1) {
                helper.setGone(R.id.zhenduanly, true);
                helper.setGone(R.id.zhuanduan_ly1, false);
            }

        }

        // Page 4 changes no groups; it differs only by the tip set above.
        if (pagetType == 4) {

        }

    }
}
