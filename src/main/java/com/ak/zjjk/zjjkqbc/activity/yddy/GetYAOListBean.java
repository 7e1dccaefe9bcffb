/*
 * Carries a paged pharmacy order list parsed from JSON; count is the total across pages, and
 * ListBean extends the shared order bean.
 */
package com.ak.zjjk.zjjkqbc.activity.yddy;

import com.ak.zjjk.zjjkqbc.activity.logistics.QBCOrderDataBean;

import java.util.List;

/**
 * 药店订单列表（分页）
 */
public class GetYAOListBean {

    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 订单（含药品明细），isData 为列表中是否展开明细
     */
    public static class ListBean extends QBCOrderDataBean {
        /**
         * A client-side flag that the pickup fragment flips to show or hide an order's drug
         * details.
         */
        private boolean isData;

        public boolean isData() {
            return isData;
        }

        public void setIsData(boolean isData) {
            this.isData = isData;
        }
    }
}
