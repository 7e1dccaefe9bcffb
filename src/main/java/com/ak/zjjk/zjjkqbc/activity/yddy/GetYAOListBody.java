/*
 * Carries a pharmacy order list filter: order statuses and delivery modes as string lists, a
 * detail flag and a store code.
 */
package com.ak.zjjk.zjjkqbc.activity.yddy;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

import java.util.List;

/**
 * 药店订单列表
 */
public class GetYAOListBody extends QBCBaseBody {
    public List<String> orderStatusArray;
    public String withDetail;
    public List<String> deliveryModeArray;
    public String drugStoreCode;
}
