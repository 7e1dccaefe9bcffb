package com.ak.zjjk.zjjkqbc.activity.chat;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 视频通话房间绑定问诊：发起方（医生）与接收方（患者）的设备 id
 */
public class QBCBindroomBody extends QBCBaseBody {
    public String consultId;
    public String roomId;
    public String sendUserId;
    public String receiverUserId;
}
