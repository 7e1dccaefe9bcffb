/*
 * A prescription-detail request that selects by prescription id and group number, or by
 * continuation application id and a list of prescription numbers.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 处方详情：按处方 id、处方组号；续方时按续方申请和处方号
 */
public class CfdataGetBody extends QBCBaseBody {
    public String id;
    public String prescribeGroupNo;
    public String sourceType;
    public String continueApplyRecId;
    public String[] prescribeNoList;
    public String sourceDetail;
}
