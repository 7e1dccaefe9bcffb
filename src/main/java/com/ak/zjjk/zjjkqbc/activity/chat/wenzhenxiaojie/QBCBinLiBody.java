package com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 病历详情：问诊 id 与问诊单号
 */
public class QBCBinLiBody extends QBCBaseBody {
    public String id;
    public String consultNo;
}
