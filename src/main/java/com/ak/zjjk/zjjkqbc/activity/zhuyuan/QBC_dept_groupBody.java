/*
 * Request body for the department-group query, posted by QBCApiServer.get_dept_group together with
 * the shared context from QBCBaseBody.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 科室分组查询 请求体
 */
public class QBC_dept_groupBody extends QBCBaseBody {
    public String search;
    public String orgCode;
    public String deptGroup;
}
