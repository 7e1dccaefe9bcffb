/*
 * A request body that links a video room to a consultation through four string ids.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 视频房间绑定问诊：医生设备 sendUserId，患者设备 receiverUserId
 */
public class QBCBindroomBody extends QBCBaseBody {

    public String consultId;
    public String roomId;
    public String sendUserId;
    public String receiverUserId;
}
