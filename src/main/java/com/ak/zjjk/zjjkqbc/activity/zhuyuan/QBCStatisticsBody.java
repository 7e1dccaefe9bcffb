/*
 * Carries a patient count request made only of filters: query and management status, department,
 * doctor, in/out flag, organization, name-or-bed search, and discharge time and diagnosis.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 住院/门诊患者统计 请求体：与列表相同的筛选，不分页
 */
public class QBCStatisticsBody extends QBCBaseBody {
    public String queryStatus;
    public String deptCode;
    public String doctorUid;
    public String inOrOut;
    public String manageStatus;
    public String orgCode;
    public String patientNameOrBedNo;
    public String outTimeStart;
    public String outTimeEnd;
    public String outDiagnoseName;
}
