/*
 * Parsed usage dictionary: a list of entries pairing a usage code with its display name, both with
 * getters and setters.
 */
package com.ak.zjjk.zjjkqbc.pop;

import java.io.Serializable;
import java.util.List;

/**
 * 用法字典
 */
public class QBCUsageBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable so a chosen entry can be handed on as one object.
     */
    public static class ListBean implements Serializable {
        private String usageCode;
        private String usageName;

        public String getUsageCode() {
            return usageCode;
        }

        public void setUsageCode(String usageCode) {
            this.usageCode = usageCode;
        }

        public String getUsageName() {
            return usageName;
        }

        public void setUsageName(String usageName) {
            this.usageName = usageName;
        }
    }
}
