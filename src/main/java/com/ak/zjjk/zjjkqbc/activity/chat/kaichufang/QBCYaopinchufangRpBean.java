package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

/**
 * 处方中的一组药品
 */
public class QBCYaopinchufangRpBean {
}
