package com.ak.zjjk.zjjkqbc.activity.studio;

/**
 * 字典项
 */
public class QBCCancel_listBean {

    private String dictCode;
    private String dictValue;

    public String getDictCode() {
        return dictCode;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
