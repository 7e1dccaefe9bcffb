/*
 * A request shape shared by two calls; each caller fills the fields its own call needs.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 发送问卷（问卷 eduId 发给患者 receiverUid）；执行方案任务（待办 id）。name 为操作医生
 */
public class QBCQuestionaireaddsendBody extends QBCBaseBody {
    public String name;
    public String eduId;
    public String receiverUid;
    public String id;
}
