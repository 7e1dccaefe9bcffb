package com.ak.zjjk.zjjkqbc.activity.xiezuo.bean;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 修改视频门诊参与人（joinStatus）
 */
public class QBCcoopVideoClinicParticipantBody extends QBCBaseBody {
    /**
     * Body that updates a video clinic participant's joinStatus by record id.
     */
    public String id;
    public String joinStatus;
}
