/*
 * Request body that names a parameter code plus the owner type and the owner it is looked up for.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 系统参数
 */
public class QBCCanshuBody extends QBCBaseBody {
    public String parameterCode;
    public String ownerType;
    public String owner;
}
