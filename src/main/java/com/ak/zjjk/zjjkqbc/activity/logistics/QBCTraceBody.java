package com.ak.zjjk.zjjkqbc.activity.logistics;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 物流轨迹：快递单号、快递公司编码
 */
public class QBCTraceBody extends QBCBaseBody {
    public String expressNo;
    /**
     * Courier code, shown next to the number on the trace screen.
     */
    public String expressType;
}
