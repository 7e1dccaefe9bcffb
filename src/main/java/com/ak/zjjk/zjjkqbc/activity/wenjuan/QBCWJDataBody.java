/*
 * Request body for the paged questionnaire list; paging fields come from QBCBaseBody.
 */
package com.ak.zjjk.zjjkqbc.activity.wenjuan;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 问卷列表：keyword 标题关键字，queryType "my" 我的，categoryId 分类
 */
public class QBCWJDataBody extends QBCBaseBody {
    public String keyword;
    public String queryType;
    public String categoryId;
}
