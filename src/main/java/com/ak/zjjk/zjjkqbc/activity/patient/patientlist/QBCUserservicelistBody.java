/*
 * Request body listing the service-centre plans for one doctor uid.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 服务中心列表
 */
public class QBCUserservicelistBody extends QBCBaseBody {
    public String doctorUid;
}
