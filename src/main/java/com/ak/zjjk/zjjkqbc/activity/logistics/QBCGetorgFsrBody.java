/*
 * Query body naming the organization whose default sender details are requested.
 */
package com.ak.zjjk.zjjkqbc.activity.logistics;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 机构默认发货信息
 */
public class QBCGetorgFsrBody extends QBCBaseBody {
    public String orgCode;
}
