/*
 * Request body listing a doctor's service plans, filtered by the service object's name.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 医生的服务方案（按服务对象姓名）
 */
public class QBCUsersplistBody extends QBCBaseBody {
    public String doctorUid;
    public String serviceObjectName;
}
