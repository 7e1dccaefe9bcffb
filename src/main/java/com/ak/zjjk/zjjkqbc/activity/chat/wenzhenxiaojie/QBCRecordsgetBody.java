/*
 * Request body for the consultation summary, keyed by the consultation's uid and number.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 问诊小结：按问诊 id、问诊单号
 */
public class QBCRecordsgetBody extends QBCBaseBody {
    public String consultUid;
    public String consultNo;
}
