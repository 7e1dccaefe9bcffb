/*
 * Request body naming the archive whose screening records are listed.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing.mb_body;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 高危筛查列表 请求体（分页用基类的 pageIndex、pageSize）
 */
public class QBCGWlistBody extends QBCBaseBody {
    public String archiveId;
}
