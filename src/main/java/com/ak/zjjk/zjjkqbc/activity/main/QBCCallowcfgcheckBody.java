/*
 * Adds two string fields to the shared request body; both are sent together in one check.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 允许配置校验：type 类型，alValue 值
 */
public class QBCCallowcfgcheckBody extends QBCBaseBody {
    public String type;
    public String alValue;
}
