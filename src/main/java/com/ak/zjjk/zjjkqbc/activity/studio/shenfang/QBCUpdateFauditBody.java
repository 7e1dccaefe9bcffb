/*
 * Request body for review updates. QBCFaudit_Presenter sends it for cancel and refuse, and fills
 * ids from id on refuse.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.shenfang;

public class QBCUpdateFauditBody {
    public String id;// 处方号
    public String checkStatus;//审核结果
    public String checkRefuseName;// 拒绝原因名称
    public String checkRefuseCode;// 拒绝原因编码
    public String checkRemark;// 审核备注
    public String prescribeGroupNo;// 处方组号
    public String[] ids;

}
