/*
 * Holds one page of a dialogue's messages as parsed from a reply: the message rows in list, plus a
 * count.
 */
package com.example.myim.http.httpBean;

import com.example.myim.bean.QBCMessageListBean;

import java.util.List;

/**
 * 按会话分页取到的消息
 */
public class QBCGetMsgListByDialogueIdBean {

    public List<QBCMessageListBean> list;
    public int count;

    public List<QBCMessageListBean> getList() {
        return list;
    }
}
