package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 服务方案发送数量
 */
public class QBCsendfangancountBody extends QBCBaseBody {
}
