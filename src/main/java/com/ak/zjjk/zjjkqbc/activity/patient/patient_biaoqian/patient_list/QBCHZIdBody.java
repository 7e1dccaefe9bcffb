/*
 * Request body carrying a single id string for its call.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 标签id
 */
public class QBCHZIdBody extends QBCBaseBody {
    public String id;
}
