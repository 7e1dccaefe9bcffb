/*
 * A request body that adds the installed versionCode to the base body fields.
 */
package com.ak.zjjk.zjjkqbc.activity.Index;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 版本检查
 */
public class QBCAppVersionCfgBody extends QBCBaseBody {
    public String versionCode;
}
