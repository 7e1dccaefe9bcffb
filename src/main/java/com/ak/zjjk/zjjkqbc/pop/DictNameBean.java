/*
 * Request body naming the dictionary whose items should be fetched.
 */
package com.ak.zjjk.zjjkqbc.pop;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 按字典名取字典项
 */
public class DictNameBean extends QBCBaseBody {
    public String dictName;
}
