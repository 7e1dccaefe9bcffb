/*
 * Adds a list of user uid strings to the fields inherited from QBCBaseBody.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

import java.util.List;

/**
 * 可购药品关键词（按用户）
 */
public class QBCGoodskeywordBody extends QBCBaseBody {

    public List<String> uids;
}
