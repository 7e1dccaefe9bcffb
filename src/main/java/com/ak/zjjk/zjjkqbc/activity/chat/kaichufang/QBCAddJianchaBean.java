/*
 * Groups the choices made for one application item. QBCAddJianchaAdapter reads JCJC for the name
 * and JCKS for the department, plus JCBW or JCBB depending on its pagetType.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.pop.QBCGetBiaBenBean;

/**
 * 申请单中的一项：检查检验项目、部位、执行科室、标本；type 1 检查 2 检验，position -1 为新增
 */
public class QBCAddJianchaBean {

    private int position = -1;
    /**
     * Defaults to 0, which is neither value named in the class comment, until setType is called.
     */
    private int type;
    private QBCJianChalistBean.ListBean JCJC;
    /**
     * The adapter shows JCBW only for checks and JCBB only for tests, and it tolerates either one
     * being null.
     */
    private QBCGetBuWeiBean.ListBean JCBW;
    private QBCJianCaKsBean.ListBean JCKS;
    private QBCGetBiaBenBean.ListBean JCBB;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public QBCJianChalistBean.ListBean getJCJC() {
        return JCJC;
    }

    public void setJCJC(QBCJianChalistBean.ListBean JCJC) {
        this.JCJC = JCJC;
    }

    public QBCGetBuWeiBean.ListBean getJCBW() {
        return JCBW;
    }

    public void setJCBW(QBCGetBuWeiBean.ListBean JCBW) {
        this.JCBW = JCBW;
    }

    public QBCJianCaKsBean.ListBean getJCKS() {
        return JCKS;
    }

    public void setJCKS(QBCJianCaKsBean.ListBean JCKS) {
        this.JCKS = JCKS;
    }

    public QBCGetBiaBenBean.ListBean getJCBB() {
        return JCBB;
    }

    public void setJCBB(QBCGetBiaBenBean.ListBean JCBB) {
        this.JCBB = JCBB;
    }
}
