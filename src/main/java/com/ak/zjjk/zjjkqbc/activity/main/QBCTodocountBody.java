/*
 * Request body with several scene codes in one array plus a single status string.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 待办数量
 */
public class QBCTodocountBody extends QBCBaseBody {
    public String[] scene;
    public String status;
}
