package com.ak.zjjk.zjjkqbc.activity.studio;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 取消问诊
 */
public class QBCCancelBody extends QBCBaseBody {
    public String consultStatusCancel;
}
