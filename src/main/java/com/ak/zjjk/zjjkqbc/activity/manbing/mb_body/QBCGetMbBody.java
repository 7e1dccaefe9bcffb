/*
 * Request body carrying only the id of the record to fetch.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing.mb_body;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 随访详情 请求体
 */
public class QBCGetMbBody extends QBCBaseBody {
    public String id;
}
