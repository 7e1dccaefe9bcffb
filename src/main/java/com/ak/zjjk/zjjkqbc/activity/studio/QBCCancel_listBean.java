/*
 * One dictionary entry with a code and a display value. It is Serializable so lists of entries can
 * be put into Intent or Bundle extras.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import java.io.Serializable;

/**
 * 字典项
 */
public class QBCCancel_listBean implements Serializable {

    /**
     * The code is the value meant to be sent back, and dictValue is the text to show. Both are
     * mutable through setters.
     */
    private String dictCode;
    private String dictValue;

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
