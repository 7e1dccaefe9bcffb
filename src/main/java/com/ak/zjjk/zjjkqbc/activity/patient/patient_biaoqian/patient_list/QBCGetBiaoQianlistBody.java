/*
 * Request body listing patients to pick for a label, optionally filtered by patient name.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 选择标签患者
 */
public class QBCGetBiaoQianlistBody extends QBCBaseBody {
    public String showSelectedFlag;
    public String patientName;
    public String labelManageDetailId;
}
