/*
 * Request body carrying organization, prescription type, doctor uid and drug name, alongside the
 * fields of QBCBaseBody.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

public class QBCalldrugBody extends QBCBaseBody {
    //机构code
    public String orgCode;
    //处方类型
    public String recipeType;
    //医生uid
    public String doctorUid;
    //药品名称
    public String itemName;
}
