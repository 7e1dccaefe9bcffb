/*
 * Cancel request carrying the consultation id, status, reason key, reason text and a free-text
 * other reason.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 取消问诊（也用作审方不通过的原因）：原因编码、原因、其他原因说明
 */
public class QBCCancelBody extends QBCBaseBody {
    public String id;
    public String consultStatusCancel;
    public String cancelKey;
    public String cancelRemark;
    public String cancelqitaRemark;
}
