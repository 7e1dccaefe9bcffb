/*
 * Request body creating a label named labelName with the listed patient archive ids attached.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

import java.util.List;

/**
 * 新建标签（带患者）
 */
public class QBCTJBQHZPatientBody extends QBCBaseBody {
    public List<String> archiveIds;
    public String labelName;
}
