/*
 * Request body carrying a record id, a status and a reason, plus QBCBaseBody fields.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.yongyaobuliang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 双向转诊：处理结果与原因
 */
public class QBCSXZZBody extends QBCBaseBody {
    public String id;
    public String status;
    public String reason;
}
