/*
 * Parameter type of QBCFaudit_Presenter.checkpassmodify: ids plus a list of QBCUpdateFauditBody
 * entries.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.shenfang;

import java.util.List;

public class QBCUpdate_Tongguo_FauditBody {
    public String[] ids;
    public List<QBCUpdateFauditBody> checkPrescriptionDoReqs;
}
