/*
 * Plain holder of five public string fields on top of QBCBaseBody; each stays null until assigned.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

public class QBCPhysiclistBody extends QBCBaseBody {

    public String tenantId;
    public String orgCode;
    public String physicName;
    public String physicClass;
    public String saleFlag;
}
