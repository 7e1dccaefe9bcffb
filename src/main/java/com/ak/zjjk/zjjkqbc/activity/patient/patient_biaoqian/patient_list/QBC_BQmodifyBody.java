/*
 * Request body renaming the label with this id to labelName.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 标签改名
 */
public class QBC_BQmodifyBody extends QBCBaseBody {
    public String id;
    public String labelName;
}
