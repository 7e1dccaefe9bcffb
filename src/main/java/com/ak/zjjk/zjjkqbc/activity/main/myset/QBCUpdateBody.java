package com.ak.zjjk.zjjkqbc.activity.main.myset;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 无查询条件的请求体
 */
public class QBCUpdateBody extends QBCBaseBody {
}
