/*
 * Holds one page of the patient list: the rows and a count. Each row has a name, a count string, a
 * spelling code, a uid and an archive id. Name, count and spelling code have setters, so they can
 * be changed after loading, while uid and archive id are read-only.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import java.util.List;

/**
 * 我的患者（分页）
 */
public class QBCpmscanlistBean {

    private List<ListBean> list;
    /**
     * Kept apart from the list size, so it can differ from the number of rows in this page.
     */
    private int count;

    public List<ListBean> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public static class ListBean {
        private String patientName;
        /**
         * Kept as a string, so it has to be parsed before any arithmetic.
         */
        private String num_count;
        /*拼音，首字母做分组；"~" 为快捷入口*/
        private String spellCode;
        private String patientUid;
        private String patientArchiveId;

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getNum_count() {
            return num_count;
        }

        public void setNum_count(String num_count) {
            this.num_count = num_count;
        }

        public String getSpellCode() {
            return spellCode;
        }

        public void setSpellCode(String spellCode) {
            // Changing the spelling code changes which first-letter group the row falls under.
            this.spellCode = spellCode;
        }

        public String getPatientUid() {
            return patientUid;
        }

        public String getPatientArchiveId() {
            return patientArchiveId;
        }
    }
}
