/*
 * Request for a data address, keyed by scene id.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.details;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 按场景 id 取数据地址
 */
public class QBCDataurgetBody extends QBCBaseBody {
    public String sceneId;
}
