package com.ak.zjjk.zjjkqbc.activity.logistics;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 快递公司字典（含图标），dictCode 为空时查全部
 */
public class QBCWuLiuTpBody extends QBCBaseBody {
    /**
     * The returned entries carry dictValue as the label and dictCode as the id.
     */
    public String dictName;
    public String dictCode;
}
