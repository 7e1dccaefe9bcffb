/*
 * One prescription group; the fragment appends to it until it has five drugs. The note starts
 * empty rather than null.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方中的一组药品（Rp），最多 5 个药品；content 为补充说明
 */
public class QBCYaopinchufangRpBean {

    public List<QBCYaopinxiangqingBean> yaopinList = new ArrayList<>();
    public String content = "";
}
