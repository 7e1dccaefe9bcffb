/*
 * A service plan for one patient as Gson parses it. It holds identifiers, display strings such as
 * scene name, progress and start date, and the team of doctors on the plan. Values stay strings
 * exposed through getters only, and each nested DoctorTeamListBean carries just a doctor id.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

import java.util.List;

/**
 * 服务方案
 */
public class QBCPatient_FanganBean {
    private String id;
    /*患者uid*/
    private String uid;
    private String dialogueId;
    private String sceneName;
    private String taskProgress;
    private String startDate;
    private List<DoctorTeamListBean> doctorTeamList;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getDialogueId() {
        return dialogueId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getTaskProgress() {
        return taskProgress;
    }

    public String getStartDate() {
        return startDate;
    }

    public List<DoctorTeamListBean> getDoctorTeamList() {
        return doctorTeamList;
    }

    public static class DoctorTeamListBean {
        private String doctorId;

        public String getDoctorId() {
            return doctorId;
        }
    }
}
