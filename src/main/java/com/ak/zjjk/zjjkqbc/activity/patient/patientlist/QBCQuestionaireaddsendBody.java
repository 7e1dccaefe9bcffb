package com.ak.zjjk.zjjkqbc.activity.patient.patientlist;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 发送问卷
 */
public class QBCQuestionaireaddsendBody extends QBCBaseBody {
    public String name;
}
