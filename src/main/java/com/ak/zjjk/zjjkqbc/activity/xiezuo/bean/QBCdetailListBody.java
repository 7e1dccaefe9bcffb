package com.ak.zjjk.zjjkqbc.activity.xiezuo.bean;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 协作医生配置（分页）：医生姓名、机构、科室、服务
 */
public class QBCdetailListBody extends QBCBaseBody {
    /**
     * Body for a paged search of collaborating doctors by name, organisation, department and
     * service.
     */
    public String doctorName;
    public String orgCode;
    public String deptCode;
    public String serviceCode;
}
