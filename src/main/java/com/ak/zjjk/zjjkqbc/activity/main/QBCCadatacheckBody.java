/*
 * Adds a single uid field to the shared request body for the lookup.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * CA 客户档案查询：uid 为证件号
 */
public class QBCCadatacheckBody extends QBCBaseBody {
    public String uid;
}
