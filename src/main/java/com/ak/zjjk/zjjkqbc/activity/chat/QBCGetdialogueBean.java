package com.ak.zjjk.zjjkqbc.activity.chat;

import java.io.Serializable;

/**
 * 问诊对话信息（随问卷等页面参数传递，需可序列化）
 */
public class QBCGetdialogueBean implements Serializable {
}
