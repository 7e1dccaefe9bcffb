/*
 * Paged consultation-list filter by status and service code.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 问诊列表：按状态、服务类型分页
 */
public class QBCWenZhenListBody extends QBCBaseBody {
    public String consultStatus;
    public String serviceCode;
}
