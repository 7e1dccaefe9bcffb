package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

//新增药品
public class QBCadddrugBody extends QBCBaseBody {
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
    //药品名称
    public String itemName;
    //规格
    public String itemSpec;
    //排序号
    public String sortNo;
    //拼音码
    public String spellCode;
}
