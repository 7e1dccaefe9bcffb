/*
 * Parsed holder for the lab specimen list; each entry has a code and a name, only the name can be
 * read through a getter, and both can be set.
 */
package com.ak.zjjk.zjjkqbc.pop;

import java.util.List;

/**
 * 检验标本列表
 */
public class QBCGetBiaBenBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String sampleCode;
        private String sampleName;

        public String getSampleName() {
            return sampleName;
        }

        public void setSampleName(String sampleName) {
            this.sampleName = sampleName;
        }

        public void setSampleCode(String sampleCode) {
            this.sampleCode = sampleCode;
        }
    }
}
