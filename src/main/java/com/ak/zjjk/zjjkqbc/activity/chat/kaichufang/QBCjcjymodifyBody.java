/*
 * Request body that confirms exam or test applications after signing. When an application is only
 * being viewed, it is sent with just the ids list filled.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

import java.util.List;

/**
 * 检查检验签名后确认；查看申请单时只带 recipeMasterIds
 */
public class QBCjcjymodifyBody extends QBCBaseBody {
    public List<String> recipeMasterIds;
    public String consultId;
    public String compareT;
    public String newFlag;
}
