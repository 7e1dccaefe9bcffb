/*
 * Request body whose one field selects the label group to list.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing.mb_body;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 查询人群 请求体
 */
public class QBCcrowdlistBody extends QBCBaseBody {
    public String groupCode;
}
