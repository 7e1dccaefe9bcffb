/*
 * Holds a collaboration consultation record parsed from JSON, read only through getters, with
 * status holding its numeric codes as strings. The summary screen builds its text from
 * patientName, illnessDescribe and suggestion, and the list bean reuses every field by
 * subclassing.
 */
package com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat;

/**
 * 协作记录。status：1 进行中，2 已结束，3 已取消
 */
public class QBCcoopDiagnosisRecgetBean {

    private String id;
    /**
     * Compared as text, so callers must match "1", "2" or "3" rather than numbers.
     */
    private String status;
    private String applyDoctorName;
    private String acceptDoctorName;
    private String patientName;
    private String illnessDescribe;
    private String suggestion;
    private String recipeMasterId;
    private String appointmentStartTime;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getApplyDoctorName() {
        return applyDoctorName;
    }

    public String getAcceptDoctorName() {
        return acceptDoctorName;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getIllnessDescribe() {
        return illnessDescribe;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getRecipeMasterId() {
        return recipeMasterId;
    }

    public String getAppointmentStartTime() {
        return appointmentStartTime;
    }
}
