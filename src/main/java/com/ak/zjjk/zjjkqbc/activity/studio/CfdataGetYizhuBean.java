package com.ak.zjjk.zjjkqbc.activity.studio;

/**
 * 已开处方的病历部分（续方、复用病历时回填）
 */
public class CfdataGetYizhuBean {

    private String icdCode;
    private String icdName;
    private String chiDiagnosisCode;
    private String chiDiagnosisName;
    private String chiDiagnoseCode;
    private String chiDiagnoseName;
    private String mainDescribe;
    private String nowIllRecord;
    private String pastIllRecord;
    private String allergyHistory;
    private String lifeSignsExam;
    private String healthChecks;
    private String healthCure;

    public String getIcdCode() {
        return icdCode;
    }

    public String getIcdName() {
        return icdName;
    }

    public String getChiDiagnosisCode() {
        return chiDiagnosisCode;
    }

    public String getChiDiagnosisName() {
        return chiDiagnosisName;
    }

    public String getChiDiagnoseCode() {
        return chiDiagnoseCode;
    }

    public String getChiDiagnoseName() {
        return chiDiagnoseName;
    }

    public String getMainDescribe() {
        return mainDescribe;
    }

    public String getNowIllRecord() {
        return nowIllRecord;
    }

    public String getPastIllRecord() {
        return pastIllRecord;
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
}
