/*
 * Serializable row model for the record form: title, entered content, required flag, display type
 * and template type, read directly as public fields by QBCTianxiebingliAdapter.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.github.lazylibrary.util.StringUtils;

import java.io.Serializable;

public class QBCTianxiebingliBean implements Serializable {

    public String title = "";

    public String content;

    public boolean ismast = false;

    /**
     * The adapter acts on 0, 1, 11 and 111; any other value shows no body group.
     */
    public int uiType = 0;
    public String templateType; //模板类型

    public QBCTianxiebingliBean() {

    }

    public QBCTianxiebingliBean(String title, String content, boolean ismast, int uiType, String templateType) {
        super();

        this.title = title;
        this.content = content;
        this.ismast = ismast;
        this.uiType = uiType;
        this.templateType = templateType;
    }

    public String getTemplateType() {
        // Null or blank gives "", so the adapter never prints "null" inside the brackets.
        return StringUtils.isBlank(templateType) ? "" : templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }
}
