/*
 * Serializable model of one row in the Chinese-medicine usage section. It holds the title,
 * displayed content, dictionary name, the selected dictionary entry and uiType, where 1 means
 * direct input. toALLBean creates rows with both constructors.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import com.ak.zjjk.zjjkqbc.activity.studio.QBCCancel_listBean;

import java.io.Serializable;

/**
 * 中药用法的一行：标题、显示内容、字典名和选中的字典项；uiType 1 为直接输入
 */
public class QBCZhongyao_YFYLBean implements Serializable {

    public String title = "";
    /**
     * Displayed text. Dictionary rows also store the same value in contentBean.
     */
    public String content;
    public boolean ismast = false;
    /**
     * 1 shows an input box; any other value shows a label.
     */
    public int uiType = 0;
    /**
     * Dictionary name used to look up the choices for this row; for the free-input row it is the
     * internal name "QBC_QUZHI".
     */
    public String dictName = "";
    /**
     * An empty entry by default, so the five-argument constructor never leaves it null.
     */
    public QBCCancel_listBean contentBean = new QBCCancel_listBean();

    public QBCZhongyao_YFYLBean(String title, String content, boolean ismast, int uiType, String dictName) {
        this.title = title;
        this.content = content;
        this.ismast = ismast;
        this.uiType = uiType;
        this.dictName = dictName;
    }

    public QBCZhongyao_YFYLBean(String title, String content, boolean ismast, int uiType, String dictName, QBCCancel_listBean contentBean) {
        // Delegates to the five-argument constructor, then replaces the default entry with the
        // given one.
        this(title, content, ismast, uiType, dictName);
        this.contentBean = contentBean;
    }
}
