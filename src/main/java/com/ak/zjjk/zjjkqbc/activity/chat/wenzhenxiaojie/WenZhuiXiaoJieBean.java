/*
 * Wraps the record section of a consultation summary as a nested static type, so other classes,
 * such as the record-detail bean, can extend it by name. The nested bean holds icdName, present
 * and past illness, allergies, vital signs, checks, treatment and the two traditional Chinese
 * medicine fields. All of them are strings, and each is exposed only through a getter, so values
 * come only from deserialization or from subclasses.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie;

/**
 * 问诊小结
 */
public class WenZhuiXiaoJieBean {

    /**
     * 小结里的病历
     */
    public static class DiagnosisRecOneRespBean {
        private String icdName;
        private String nowIllRecord;
        private String allergyHistory;
        private String lifeSignsExam;
        private String healthChecks;
        private String healthCure;
        private String pastIllRecord;
        //中医诊断
        private String chiDiagnoseName;
        //中医证型
        private String chiDiagnosisName;

        public String getIcdName() {
            return icdName;
        }

        public String getNowIllRecord() {
            return nowIllRecord;
        }

        public String getAllergyHistory() {
            return allergyHistory;
        }

        public String getLifeSignsExam() {
            return lifeSignsExam;
        }

        public String getHealthChecks() {
            return healthChecks;
        }

        public String getHealthCure() {
            return healthCure;
        }

        public String getPastIllRecord() {
            return pastIllRecord;
        }

        public String getChiDiagnoseName() {
            return chiDiagnoseName;
        }

        public String getChiDiagnosisName() {
            return chiDiagnosisName;
        }
    }
}
