package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 检查检验项目 / 部位 / 标本搜索：subjectClassCode E 检查 D 检验，itemName 名称
 */
public class QBCJianChalistBody extends QBCBaseBody {
    /**
     * Left unset for part and sample lookups, which reuse this body with only the name and paging
     * filled.
     */
    public String subjectClassCode;
    public String itemName;
}
