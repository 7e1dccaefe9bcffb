/*
 * Carries the id of one plan whose detail is requested.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 方案详情 请求体
 */
public class QBCPlangetBody extends QBCBaseBody {
    public String id;
}
