package com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 问诊小结：问诊 id 与问诊单号
 */
public class QBCRecordsgetBody extends QBCBaseBody {
    public String consultUid;
    public String consultNo;
}
