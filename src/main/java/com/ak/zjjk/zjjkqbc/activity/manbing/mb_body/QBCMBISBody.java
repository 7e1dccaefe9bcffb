/*
 * Request body carrying only the label group code to query.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing.mb_body;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 按人群分组查询 请求体
 */
public class QBCMBISBody extends QBCBaseBody {
    public String groupCode;
}
