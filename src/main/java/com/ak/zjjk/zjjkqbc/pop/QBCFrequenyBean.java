/*
 * Holds the frequency dictionary as parsed from JSON: one list of entries whose fields are all
 * strings, with getters for reading and setters only for the code and the memo.
 */
package com.ak.zjjk.zjjkqbc.pop;

import java.io.Serializable;
import java.util.List;

/**
 * 用药频次字典：每 freqInterval 天 freqCount 次
 */
public class QBCFrequenyBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable so an entry can be passed on as one object. By the class rule, count 3 with
     * interval 1 reads as three times each day, once both strings are parsed.
     */
    public static class ListBean implements Serializable {
        private String freqDescribeCode;
        private String freqCount;
        private String freqInterval;
        private String freqMemo;

        public String getFreqDescribeCode() {
            return freqDescribeCode;
        }

        public void setFreqDescribeCode(String freqDescribeCode) {
            this.freqDescribeCode = freqDescribeCode;
        }

        public String getFreqCount() {
            return freqCount;
        }

        public String getFreqInterval() {
            return freqInterval;
        }

        public String getFreqMemo() {
            return freqMemo;
        }

        public void setFreqMemo(String freqMemo) {
            this.freqMemo = freqMemo;
        }
    }
}
