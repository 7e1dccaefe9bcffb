/*
 * Consultation-detail request that looks up by id or by consultation number.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 问诊详情：按 id 或问诊单号
 */
public class QBCDetailsGetBody extends QBCBaseBody {
    public String id;
    public String consultNo;
}
