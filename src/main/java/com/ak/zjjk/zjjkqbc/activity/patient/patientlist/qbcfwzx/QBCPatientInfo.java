/*
 * One patient row shared by several patient lists. It holds the display name, spell code and a
 * count string, plus the archive id and uid used to open or address the patient. check holds this
 * row's selection in multi-select lists.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx;

/**
 * 患者列表的一行（我的患者、服务中心的患者、选择患者）
 */
public class QBCPatientInfo {
    public String patientName;
    public String spellCode;
    public String num_count;
    public String patientArchiveId;
    public String patientUid;
    /*是否选中*/
    public boolean check;

    public String getPatientName() {
        return patientName;
    }

    public String getSpellCode() {
        return spellCode;
    }

    public String getNum_count() {
        return num_count;
    }

    public String getPatientArchiveId() {
        return patientArchiveId;
    }

    public String getPatientUid() {
        return patientUid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
