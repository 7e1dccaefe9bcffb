/*
 * Carries a new-plan request naming one visit by the same three keys as check-in.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 新增方案 请求体
 */
public class QBCReportplanBody extends QBCBaseBody {
    public String hisPatientId;
    public String visitNo;
    public String orgCode;
}
