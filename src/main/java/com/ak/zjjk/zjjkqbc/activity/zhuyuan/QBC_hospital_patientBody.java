/*
 * Shared request body for both the inpatient list (hospitalpatientlist) and the outpatient list
 * (clinicpatientlist) in QBCApiServer.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 住院/门诊患者列表 请求体（分页用基类的 pageIndex、pageSize）
 */
public class QBC_hospital_patientBody extends QBCBaseBody {
    public String queryStatus;
    public String deptCode;
    public String doctorUid;
    public String inOrOut;
    public String manageStatus;
    public String orgCode;
    public String patientNameOrBedNo;
    /**
     * Each start/end time pair is a plain string sent as it is set here, and nothing in this class
     * checks its format.
     */
    public String outTimeStart;
    public String outTimeEnd;
    public String outDiagnoseName;
    public String patientName;
    public String visitTimeStart;
    public String visitTimeEnd;
}
