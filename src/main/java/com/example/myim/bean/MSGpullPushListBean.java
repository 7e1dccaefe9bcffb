/*
 * One system message; Gson stores it whole in the local pushmsg table.
 */
package com.example.myim.bean;

/**
 * 消息盒子里的一条系统消息
 */
public class MSGpullPushListBean {

    /**
     * Primary key in pushmsg; saving the same id again replaces the row.
     */
    public String id;
    //所属消息盒子
    public String boxCode;
    //模板编码
    public String tmplCode;
    //消息内容
    public String content;
    //1 已读
    public int readFlag;
    public long timestamp;
    public MSGparamJoBean paramJo;

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public String getTmplCode() {
        return tmplCode;
    }

    public MSGparamJoBean getParamJo() {
        return paramJo;
    }
}
