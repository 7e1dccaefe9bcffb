/*
 * Holds one execution sub-department of an exam or lab item as a code and a display name. Both are
 * filled through setters, and the name is read back through its getter.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

/**
 * 检查检验执行科室
 */
public class QBCJianCaKsBean {

    public static class ListBean {
        private String subDeptCode;
        private String subDeptName;

        public String getSubDeptName() {
            return subDeptName;
        }

        public void setSubDeptName(String subDeptName) {
            this.subDeptName = subDeptName;
        }

        public void setSubDeptCode(String subDeptCode) {
            this.subDeptCode = subDeptCode;
        }
    }
}
