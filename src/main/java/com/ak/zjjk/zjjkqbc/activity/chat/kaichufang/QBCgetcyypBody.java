/*
 * Request body for common drugs by organization, prescription type, item name, template name,
 * doctor uid and pinyin code; every field starts null.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

public class QBCgetcyypBody extends QBCBaseBody {
    //机构code
    public String orgCode;
    //处方类型
    public String recipeType;
    public String itemName;
    //模板名称
    public String recipeMasterTemplateName;
    //医生uid
    public String doctorUid;
    //拼音码
    public String spellCode;
}
