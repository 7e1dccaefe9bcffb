/*
 * Describes one service box row; its public fields are filled from a parsed box object and read by
 * the message list.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

/**
 * 服务消息盒子
 */
public class QBCBeanYw {

    /**
     * Read directly by the message list to open this box and to mark it read.
     */
    public String boxCode;
    public String boxName;
    public String boxIcon;
    //是否有未读
    public boolean hasweidu;
    //未读数
    public int weidunum;

    public String getBoxName() {
        return boxName;
    }

    public String getBoxIcon() {
        return boxIcon;
    }
}
