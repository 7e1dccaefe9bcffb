/*
 * Medical-record request body with consultation, patient, Western and Chinese diagnosis codes and
 * names, and history fields, all plain public strings. QBCaddJCJYBody and QBCprescriptionaddBody
 * extend it, so any field added here is also sent with exam applications and prescriptions.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 病历：问诊、患者、西医诊断、中医诊断、证型和各项病史
 */
public class QBCdiagnosisaddBody extends QBCBaseBody {
    public String consultId;
    public String patientName;
    public String patientGender;
    public String patientAge;
    public String icdCode;
    public String icdName;
    public String chiDiagnosisCode;
    public String chiDiagnosisName;
    public String chiDiagnoseCode;
    public String chiDiagnoseName;
    public String mainDescribe;
    public String nowIllRecord;
    public String pastIllRecord;
    public String allergyHistory;
    public String lifeSignsExam;
    public String healthChecks;
    public String healthCure;
}
