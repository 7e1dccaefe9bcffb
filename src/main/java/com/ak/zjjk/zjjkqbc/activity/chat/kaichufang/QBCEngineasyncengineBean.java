/*
 * Three public strings per warning, with no accessors or checks.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

/**
 * 合理用药审查的一条提示：药品、级别、内容
 */
public class QBCEngineasyncengineBean {
    public String drugName;
    public String warnLevel;
    public String warnMsg;
}
