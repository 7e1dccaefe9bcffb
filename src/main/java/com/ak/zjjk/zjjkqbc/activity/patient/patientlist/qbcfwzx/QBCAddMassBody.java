/*
 * Request body passed to addmass and massplansave, carrying sender, department, organisation,
 * message content and massType.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx;

import java.util.List;

public class QBCAddMassBody {
    public String messageType;
    public String doctorName;
    public String deptCode;
    public String deptName;
    public String orgCode;
    public String orgName;
    public String image;
    public String content;
    public String massType; //项目类型,标识：1、单聊 2、群聊;
    public String eduId; //宣教内容
    public String sendUid;

    /**
     * Optional patient filter by department, doctor and scenes; receivers separately lists
     * explicit recipients.
     */
    public bean2 sendMessagePatientReq;
    public List<bean> receivers;

    public static class bean {
        public String receiverName;
        public String receiverUid;
        public String archiveId;
    }

    public static class bean2 {
        public String deptCode;
        public String doctorUid;
        public String orgCode;
        public List<String> sceneIdList;
    }
}
