/*
 * One message box entry from the box list, paired with its last system message.
 */
package com.example.myim.bean;

/**
 * 消息盒子
 */
public class QBCMSGgetBoxListBean {

    /**
     * Matches the boxCode carried by system messages in that box.
     */
    public String boxCode;
    public String boxName;
    public String boxIcon;
    //是否有未读
    public boolean hasweidu;
    //未读数
    public int weidunum;
    public MSGpullPushListBean lastMSGpullPushListBean;

    public String getBoxName() {
        return boxName;
    }

    public String getBoxIcon() {
        return boxIcon;
    }

    public MSGpullPushListBean getLastMSGpullPushListBean() {
        return lastMSGpullPushListBean;
    }
}
