/*
 * Request body for the department-staff query, posted by QBCApiServer.stafflistGrant with search
 * text, organization code and department code.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 科室人员查询 请求体
 */
public class QBC_staff_listGrantBody extends QBCBaseBody {
    public String search;
    public String orgCode;
    public String deptCode;
}
