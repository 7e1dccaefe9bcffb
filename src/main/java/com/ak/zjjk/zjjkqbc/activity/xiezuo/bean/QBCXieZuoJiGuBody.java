package com.ak.zjjk.zjjkqbc.activity.xiezuo.bean;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 自己在机构里的协作配置
 */
public class QBCXieZuoJiGuBody extends QBCBaseBody {
    /**
     * Body asking for the caller's collaboration configuration in one organisation.
     */
    public String orgCode;
}
