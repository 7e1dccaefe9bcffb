/*
 * Request body for common prescription templates; recipeClass starts as "A" and every other field
 * here stays null until set.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

//常用模板
public class QBCgetcycfBody extends QBCBaseBody {
    //处方类型
    public String recipeType;
    //处方分类
    public String recipeClass="A";
    public String itemName;
    //剂型
    public String tcmDosageFormCode;
    //机构CODE
    public String orgCode;
    //名称
    public String recipeMasterTemplateName;
    //医生uid
    public String doctorUid;
    //拼音码
    public String spellCode;
}
