/*
 * Finish-consultation request carrying only the consultation id.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 结束问诊
 */
public class WzfinishBody extends QBCBaseBody {
    public String id;
}
