/*
 * Carries a collaboration record list query, filtered by status, participating doctor uid and chat
 * session id.
 */
package com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 协作记录（分页）：applyUid 参与的医生，sessionId 会话
 */
public class QBCcoopDiagnosisReclistBody extends QBCBaseBody {
    public String status;
    public String applyUid;
    public String sessionId;
}
