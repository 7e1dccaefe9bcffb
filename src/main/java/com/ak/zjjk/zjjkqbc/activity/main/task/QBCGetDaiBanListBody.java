/*
 * Request body for the to-do list, filtering by status and scene codes.
 */
package com.ak.zjjk.zjjkqbc.activity.main.task;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

import java.util.List;

/**
 * 待办列表
 */
public class QBCGetDaiBanListBody extends QBCBaseBody {
    public String status;
    public List<String> scene;
}
