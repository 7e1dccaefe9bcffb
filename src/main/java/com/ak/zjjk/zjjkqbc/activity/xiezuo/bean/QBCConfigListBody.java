package com.ak.zjjk.zjjkqbc.activity.xiezuo.bean;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 协作科室配置：机构、服务
 */
public class QBCConfigListBody extends QBCBaseBody {
    /**
     * Body selecting collaboration configuration by organisation and service codes.
     */
    public String orgCode;
    public String serviceCode;
}
