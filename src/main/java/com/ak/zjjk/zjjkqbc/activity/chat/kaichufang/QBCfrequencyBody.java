/*
 * Query body for the frequency dictionary, filtering by code, description or spell code.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 频次字典查询，空条件取全部
 */
public class QBCfrequencyBody extends QBCBaseBody {
    public String freqDescribeCode;
    public String freqMemo;
    public String spellCode;
}
