package com.ak.zjjk.zjjkqbc.activity.logistics;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 向指定 url 下单的请求体
 */
public class QBCYjtBody extends QBCBaseBody {
}
