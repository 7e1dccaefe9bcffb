/*
 * One service plan in the service centre: Gson parses its scene name and raw patient entries.
 * mdatas holds the converted rows that the group adapter shows, and check holds the group's
 * select-all state. mdatas stays null until setMdatas is called, and the adapter calls
 * getMdatas().size(), so it must be set before binding.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist;

import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx.QBCPatientInfo;

import java.util.List;

/**
 * 服务中心：一个服务方案及其患者
 */
public class QBCUserservicelistBean {
    public String sceneName;
    public List<PatientListBean> patientList;
    /*是否全选*/
    public boolean check;
    /*患者（由 patientList 转换）*/
    private List<QBCPatientInfo> mdatas;

    public List<QBCPatientInfo> getMdatas() {
        return mdatas;
    }

    public void setMdatas(List<QBCPatientInfo> mdatas) {
        this.mdatas = mdatas;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public static class PatientListBean {
        public String uid;
        public String patientName;
        public String archiveId;

        public String getUid() {
            return uid;
        }
    }
}
