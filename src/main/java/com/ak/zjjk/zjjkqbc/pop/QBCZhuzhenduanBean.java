/*
 * Parsed diagnosis search result: a list of entries with an ICD-10 code and name, read only
 * through getters and shown as name(code) by the diagnosis popup.
 */
package com.ak.zjjk.zjjkqbc.pop;

import java.util.List;

/**
 * 诊断搜索结果
 */
public class QBCZhuzhenduanBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String icd10Code;
        private String icd10Name;

        public String getIcd10Code() {
            return icd10Code;
        }

        public String getIcd10Name() {
            return icd10Name;
        }
    }
}
