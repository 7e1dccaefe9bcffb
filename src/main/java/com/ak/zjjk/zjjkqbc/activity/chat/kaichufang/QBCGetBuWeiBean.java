/*
 * Wraps a count and a list of parts; each part keeps a code and a name, but only the name can be
 * read back.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import java.util.List;

/**
 * 检查部位列表
 */
public class QBCGetBuWeiBean {

    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stored by QBCAddJianchaBean as JCBW; the adapter prints its partName after the part label.
     */
    public static class ListBean {
        private String partCode;
        private String partName;

        public String getPartName() {
            return partName;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }

        public void setPartCode(String partCode) {
            this.partCode = partCode;
        }
    }
}
