/*
 * Holds one entry of a check or lab request: the chosen item in JCJC, a body part in JCBW or a
 * specimen in JCBB, the quantity as text, and the executing department class in ZX.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.srm_jiancjianyan;

import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCGetBuWeiBean;
import com.ak.zjjk.zjjkqbc.pop.QBCGetBiaBenBean;

/**
 * 申请单中的一项（srm）：type 1 检查（选部位）2 检验（选标本），sl 数量，ZX 执行科室类别
 */
public class QBCAddJianchaBean_srm {

    public ZXBean ZX;
    /**
     * Only a getter is exposed; nothing in this class sets type.
     */
    private int type;
    private String sl;
    private QBCJianChalistBean_srm.ListBean JCJC;
    private QBCGetBuWeiBean.ListBean JCBW;
    private QBCGetBiaBenBean.ListBean JCBB;

    public int getType() {
        return type;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public QBCJianChalistBean_srm.ListBean getJCJC() {
        return JCJC;
    }

    public QBCGetBuWeiBean.ListBean getJCBW() {
        return JCBW;
    }

    public void setJCBW(QBCGetBuWeiBean.ListBean JCBW) {
        this.JCBW = JCBW;
    }

    public QBCGetBiaBenBean.ListBean getJCBB() {
        return JCBB;
    }

    public void setJCBB(QBCGetBiaBenBean.ListBean JCBB) {
        this.JCBB = JCBB;
    }

    public static class ZXBean {
        /**
         * deptClassCode has no getter here; only the name is exposed.
         */
        private String deptClassCode;
        private String deptClassName;

        public String getDeptClassName() {
            return deptClassName;
        }
    }
}
