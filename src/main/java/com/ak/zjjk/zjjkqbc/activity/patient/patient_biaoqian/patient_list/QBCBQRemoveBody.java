/*
 * Request body naming the label to delete by its id.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 删除标签
 */
public class QBCBQRemoveBody extends QBCBaseBody {
    public String id;
}
