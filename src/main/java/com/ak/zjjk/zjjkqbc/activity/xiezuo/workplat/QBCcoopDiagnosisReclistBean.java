/*
 * Carries a paged list of collaboration records; ListBean adds no fields, so rows have the detail
 * bean's shape.
 */
package com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat;

import java.util.List;

/**
 * 协作记录列表（分页）
 */
public class QBCcoopDiagnosisReclistBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends QBCcoopDiagnosisRecgetBean {
    }
}
