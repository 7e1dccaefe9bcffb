/*
 * Holds one chat message row, used as a multi-type list item and made Serializable so it can be
 * passed whole. getType and getItemType both return the type field, so the list view type is
 * whatever setType last stored, such as 1, 2 or 8 from filterPageList. Besides content and sender
 * ids, it carries timestamps and local send-state flags. It also holds two nested serializable
 * beans for style and extra parameters. Several boolean fields have two getters, an is form and a
 * get form, that read the same field.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import com.ak.zjjk.zjjkqbc.utils.QBCMultiItemBase;

import java.io.Serializable;

public class QBCChatbean extends QBCMultiItemBase implements Serializable {

    //头像
    public String headIcon;
    public String role;
    //性别
    public String sexCode;
    //地区
    public String areaCode;
    //电话
    public String telephone;
    //用户名
    public String userName;
    public String dialogueId;
    //时间
    public String replyTime;
    //聊天内容
    public String content;

    public String Loginid;
    //扩展参数
    public String ExtendData;

    /**
     * ChatParamjoBean implements Serializable, as StyleJoBean does.
     */
    public ChatParamjoBean paramJo;

    /**
     * filterPageList creates this bean and puts the server message type, as text, in styleCode.
     */
    public StyleJoBean styleJo;
    //发送状态
    public int dStatus;
    //    id
    public String id;
    /**
     * filterPageList sets this and userIndexId to the same uid; ismyMsg compares userIndexId, not
     * this field.
     */
    public String userId;
    public String tdTemplateId;
    //身份证
    public String idCardNo;
    public String userIndexId;
    public String idNum;
    //话唠重播
    public String Luyinchongfaurl;
    //    是否播放
    public boolean playing = false;

    public String mVoiceRecodeTime;

    //时间
    public long timestamp;

    /**
     * Local state flags with no server counterpart; server-loaded rows get SendSuccess true and
     * leave the other two false.
     */
    public boolean LocalImage;

    public boolean Sending;

    public boolean SendSuccess;

    /**
     * Defaults to false; only setShowtime changes it.
     */
    public boolean showtime = false;

    public String getUserIndexId() {
        return userIndexId;
    }

    public void setUserIndexId(String userIndexId) {
        this.userIndexId = userIndexId;
    }

    public String getExtendData() {
        return ExtendData;
    }

    public void setExtendData(String extendData) {
        ExtendData = extendData;
    }

    public boolean isLocalImage() {
        return LocalImage;
    }

    public void setLocalImage(boolean localImage) {
        LocalImage = localImage;
    }

    public boolean isSending() {
        return Sending;
    }

    public void setSending(boolean sending) {
        Sending = sending;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSendSuccess() {
        return SendSuccess;
    }

    public void setSendSuccess(boolean sendSuccess) {
        SendSuccess = sendSuccess;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getTdTemplateId() {
        return tdTemplateId;
    }

    public void setTdTemplateId(String tdTemplateId) {
        this.tdTemplateId = tdTemplateId;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public StyleJoBean getStyleJo() {
        return styleJo;
    }

    public void setStyleJo(StyleJoBean styleJo) {
        this.styleJo = styleJo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getSexCode() {
        return sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Protected so the base item class contract is met through getType and setType. It stays 0 if
     * the no-arg constructor is used and setType is never called.
     */
    protected int type;

    public QBCChatbean() {
    }

    public String getDialogueId() {
        return dialogueId;
    }

    public void setDialogueId(String dialogueId) {
        this.dialogueId = dialogueId;
    }

    /**
     * Sets only the type, times, content and the id that ismyMsg compares; every other field keeps
     * its default.
     */
    public QBCChatbean(int type, String replyTime, String content, String userIndexId) {
        this.replyTime = replyTime;
        this.content = content;
        this.type = type;
        this.userIndexId = userIndexId;
    }

    public int getDStatus() {
        return dStatus;
    }

    public void setDStatus(int dStatus) {
        this.dStatus = dStatus;
    }

    /**
     * Reads the same field as isSending; both forms exist, so either may be called.
     */
    public boolean getSending() {
        return Sending;
    }

    public boolean getLocalImage() {
        return LocalImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean getSendSuccess() {
        return SendSuccess;
    }

    public String getLoginid() {
        return Loginid;
    }

    public void setLoginid(String Loginid) {
        this.Loginid = Loginid;
    }

    public String getLuyinchongfaurl() {
        return Luyinchongfaurl;
    }

    public void setLuyinchongfaurl(String Luyinchongfaurl) {
        this.Luyinchongfaurl = Luyinchongfaurl;
    }

    public boolean getPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public ChatParamjoBean getParamJo() {
        return paramJo;
    }

    public void setParamJo(ChatParamjoBean paramJo) {
        this.paramJo = paramJo;
    }

    public boolean getShowtime() {
        return showtime;
    }

    public void setShowtime(boolean showtime) {
        this.showtime = showtime;
    }

    /**
     * content is typed Object, so it holds whatever shape was assigned; it must be Serializable
     * for the row to serialize.
     */
    public static class ChatParamjoBean implements Serializable {
        public String styleCode;
        public Object content;
        public String presId;
        public String DiagnoseTime;
        public String DiagnoseUserName;
        public String PatientId;
        public String MaindiagnoseName;
        public String PatientAge;
        public String recServiceDispatchId;
        public String recipeNo;
        public String PatientName;
        public String PatientHeadIcon;
        public String PatientSex;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each field is a plain string. In rows built by filterPageList only styleCode is filled, and
     * the rest stay null.
     */
    public static class StyleJoBean implements Serializable {

        public String styleCode;
        public String url;
        public String view;
        public String marquee;
        public String type;

        public String msgId;
        public String diseasesCode;
        public String manageId;
        public String patientId;

    }

    @Override
    public int getItemType() {
        return type;
    }
}
