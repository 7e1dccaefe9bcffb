package com.ak.zjjk.zjjkqbc.activity.xiezuo.bean;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 电子病历
 */
public class QBCgetDzblBody extends QBCBaseBody {
    /**
     * Body asking for one electronic medical record by id.
     */
    public String id;
}
