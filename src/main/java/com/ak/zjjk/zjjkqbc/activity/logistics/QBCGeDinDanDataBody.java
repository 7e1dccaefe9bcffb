/*
 * Order detail query body; the order is named by its id or its order code.
 */
package com.ak.zjjk.zjjkqbc.activity.logistics;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 订单详情：按订单 id 或订单编号查询
 */
public class QBCGeDinDanDataBody extends QBCBaseBody {
    public String id;
    public String orderCode;
}
