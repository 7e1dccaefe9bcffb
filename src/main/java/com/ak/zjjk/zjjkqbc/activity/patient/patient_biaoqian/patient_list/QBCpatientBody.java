/*
 * Request body adding one label, by id, to every patient archive in archiveIds.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

import java.util.List;

/**
 * 给患者加上标签
 */
public class QBCpatientBody extends QBCBaseBody {
    public List<String> archiveIds;
    public String labelManageDetailId;
}
