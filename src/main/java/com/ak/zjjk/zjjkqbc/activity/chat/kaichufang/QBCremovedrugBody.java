package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

//删除药品
public class QBCremovedrugBody extends QBCBaseBody {
    //机构code
    public String orgCode;
    //处方类型
    public String recipeType;
    //平台药品编号
    public String platDrugCode;
    //医生uid
    public String doctorUid;
    //药品编号
    public String itemCode;
}
