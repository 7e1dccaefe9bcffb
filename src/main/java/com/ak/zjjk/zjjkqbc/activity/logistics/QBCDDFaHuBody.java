/*
 * Shipping body: the order id, the chosen carrier's code, and the tracking number, either typed in
 * or returned by a courier order.
 */
package com.ak.zjjk.zjjkqbc.activity.logistics;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 处方发货：订单 id、快递公司编码、快递单号
 */
public class QBCDDFaHuBody extends QBCBaseBody {
    public String orderId;
    public String expressDelivery;
    public String expressDeliveryNo;
}
