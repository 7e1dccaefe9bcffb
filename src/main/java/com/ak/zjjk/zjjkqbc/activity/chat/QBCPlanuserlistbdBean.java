/*
 * Describes one service-plan chat: the plan id, the patient uid, whether chatting is allowed, when
 * it expires, the service object, and the list of team doctors. Every value is a string or a list
 * of nested beans, and nothing here checks or converts them.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import java.util.List;

/**
 * 服务方案群聊：方案、患者、医生团队
 */
public class QBCPlanuserlistbdBean {

    public String id;
    public String uid;
    //1 可以聊天
    public String chatFlag;
    /**
     * Kept as a string; no date parsing or comparison happens in this class.
     */
    public String expireTime;
    public String serviceObjectId;
    public String serviceObjectName;
    public List<DoctorTeamListBean> doctorTeamList;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getChatFlag() {
        return chatFlag;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getServiceObjectId() {
        return serviceObjectId;
    }

    public String getServiceObjectName() {
        return serviceObjectName;
    }

    public List<DoctorTeamListBean> getDoctorTeamList() {
        return doctorTeamList;
    }

    /**
     * One team member; doctorName has no getter and is read directly as a public field.
     */
    public static class DoctorTeamListBean {
        public String doctorId;
        public String doctorName;

        public String getDoctorId() {
            return doctorId;
        }
    }
}
