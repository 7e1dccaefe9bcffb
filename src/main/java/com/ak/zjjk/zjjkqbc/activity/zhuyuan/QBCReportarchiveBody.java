/*
 * Carries a check-in request naming one visit by HIS patient id, visit number and organization.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 报到建档 请求体
 */
public class QBCReportarchiveBody extends QBCBaseBody {
    public String hisPatientId;
    public String visitNo;
    public String orgCode;
}
