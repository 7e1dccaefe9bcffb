package com.ak.zjjk.zjjkqbc.activity.studio.send;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 群发记录：发送人分页
 */
public class QBCqfLslistBody extends QBCBaseBody {
    public String sendUid;
}
