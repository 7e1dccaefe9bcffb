/*
 * Plain holder for two string fields, writeFlag and rlatId, with a getter and setter each and no
 * validation or conversion.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

public class QBCMessagesreceivergetBean {

    public String writeFlag;
    public String rlatId;

    public String getRlatId() {
        return rlatId;
    }

    public void setRlatId(String rlatId) {
        this.rlatId = rlatId;
    }

    public String getWriteFlag() {
        return writeFlag;
    }

    public void setWriteFlag(String writeFlag) {
        this.writeFlag = writeFlag;
    }
}
