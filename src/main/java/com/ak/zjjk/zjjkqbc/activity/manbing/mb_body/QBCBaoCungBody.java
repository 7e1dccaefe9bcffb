/*
 * Fields are public so callers fill them directly before posting the body.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing.mb_body;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

import java.util.List;

/**
 * 慢病随访 保存 请求体：档案和确诊的人群标签
 */
public class QBCBaoCungBody extends QBCBaseBody {
    public String archiveId;
    public List<String> labelCodes;
}
