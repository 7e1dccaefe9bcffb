/*
 * One request body serves every quick-reply call; to reorder, the list screen fills reqList with
 * entries that carry only id and sortNo.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

import java.util.List;

/**
 * 快捷回复：列表、添加、修改、删除（ids 逗号分隔）、排序（reqList 里的 id 与 sortNo）
 */
public class QBCQuickReplyBody extends QBCBaseBody {

    public String doctorUid;
    public String replyContent;
    public String sortNo;
    public String id;
    public String ids;
    public List<QBCQuickReplyBody> reqList;
}
