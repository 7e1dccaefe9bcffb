/*
 * Request body adding a service-object name filter to doctor uid and label group.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing.mb_body;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 慢病随访应用列表 数据 请求体
 */
public class QBCchronicpatientsearchBody extends QBCBaseBody {
    public String doctorUid;
    public String serviceObjectName;
    public String labelGroupCode;
}
