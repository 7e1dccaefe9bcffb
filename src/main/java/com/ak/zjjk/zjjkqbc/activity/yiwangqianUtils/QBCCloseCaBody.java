/*
 * Carries a doctor uid and a record id.
 */
package com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 关闭自动排班 / 自动续方
 */
public class QBCCloseCaBody extends QBCBaseBody {
    public String doctorUid;
    public String id;
}
