/*
 * Request body holding only organization code and tenant id beyond QBCBaseBody.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

public class QBCorgmanagegetBody extends QBCBaseBody {
    //机构code
    public String orgCode;
    //租户id
    public String tenantId;
}
