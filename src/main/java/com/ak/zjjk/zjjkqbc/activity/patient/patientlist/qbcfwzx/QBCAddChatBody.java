/*
 * Request body creating a group chat, carrying the sender's name and the department and
 * organisation codes and names.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 添加群聊
 */
public class QBCAddChatBody extends QBCBaseBody {
    public String sendName;
    public String deptCode;
    public String deptName;
    public String orgCode;
    public String orgName;
}
