/*
 * Request body carrying one tenant id on top of QBCBaseBody.
 */
package com.ak.zjjk.zjjkqbc.pop;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 商城配置（按租户）
 */
public class QBCShopBody extends QBCBaseBody {

    public String tenantId;
}
