/*
 * A request body with a single id field, added to the shared base body fields.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 按问诊 id 查询
 */
public class QBCByconsultBody extends QBCBaseBody {

    public String id;
}
