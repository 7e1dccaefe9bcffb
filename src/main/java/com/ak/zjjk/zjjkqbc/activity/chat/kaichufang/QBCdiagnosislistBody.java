package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 诊断搜索：type W 西医诊断 T 中医诊断 S 证型，icd10Name 名称或首字母
 */
public class QBCdiagnosislistBody extends QBCBaseBody {
    /**
     * Must be W, T or S; it selects which dictionary is searched.
     */
    public String type;
    public String icd10Name;
}
