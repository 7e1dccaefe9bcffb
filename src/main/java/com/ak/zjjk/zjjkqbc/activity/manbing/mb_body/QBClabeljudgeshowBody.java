/*
 * Request body naming the archive whose personal labels are queried.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing.mb_body;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 查询个人标签 请求体
 */
public class QBClabeljudgeshowBody extends QBCBaseBody {
    public String archiveId;
}
