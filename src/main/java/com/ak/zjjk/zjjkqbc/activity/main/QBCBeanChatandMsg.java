/*
 * Holds one row of the combined home list, where the item type (IM chat, message box or service
 * box) decides which of imbean, msgbean or ywbean the adapter reads. The adapter gets that type
 * through getItemType. The shared fields timestamp and lastReplyTime supply the row's time and
 * preview text.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.zjjk.zjjkqbc.activity.chat.QBCChatbean;
import com.ak.zjjk.zjjkqbc.utils.QBCMultiItemBase;
import com.example.myim.bean.QBCDialogueListBean;
import com.example.myim.bean.QBCMSGgetBoxListBean;

public class QBCBeanChatandMsg extends QBCMultiItemBase {

    /**
     * 浏览类型：IM、消息单元、服务
     */
    public static final int TYPE_IM = 1;
    public static final int TYPE_MSG = 2;
    public static final int TYPE_YW = 3;

    public QBCDialogueListBean imbean;
    public QBCMSGgetBoxListBean msgbean;
    public QBCBeanYw ywbean;
    /**
     * The adapter shows this as the preview line (tv_dept) for message-box and service rows; IM
     * rows take their preview from imbean instead.
     */
    public String lastReplyTime;
    //数据时间
    public long timestamp;

    public int imbeanType = 0;   //0代表系统，1代表人
    public boolean isPrivateDoctorMode=false;
    public boolean isManageMode=false;
    public boolean isTop = false;
    public long topnum = 0;
    public String sessionId = "";//康复治疗会话的，sessionId需要
    public String systemClassify = "";  //康复治疗会话的，systemClassify需要
    public String tagCode="";//提醒吃药
    public String noticeType;//提醒吃药
    /**
     * 文本消息样式
     */
    public QBCChatbean.StyleJoBean styleJo;

    /**
     * 渲染类型
     */
    public String viewType;
}
