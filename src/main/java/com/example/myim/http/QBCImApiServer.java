package com.example.myim.http;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import rx.Observable;

/**
 * IM 服务接口，路径为 api/im/接口名，返回 {code, msg, data}
 */
public interface QBCImApiServer {

    /**
     * 发送消息
     */
    @POST("api/im/imsend")
    Observable<JsonObject> imsend(@Body Map<String, Object> body, @HeaderMap Map<String, Object> headers);

    /**
     * 按会话分页取历史消息
     */
    @POST("api/im/getMsgListByDialogueId")
    Observable<JsonObject> getMsgListByDialogueId(@Body Map<String, Object> body, @HeaderMap Map<String, Object> headers);

    /**
     * 按会话取一段时间内的消息
     */
    @POST("api/im/getMsgListByDialogueIdByTime")
    Observable<JsonObject> getMsgListByDialogueIdByTime(@Body Map<String, Object> body, @HeaderMap Map<String, Object> headers);

    /**
     * 撤回消息
     */
    @POST("api/im/recallMsg")
    Observable<JsonObject> recallMsg(@Body Map<String, Object> body, @HeaderMap Map<String, Object> headers);

    /**
     * 会话置为已读
     */
    @POST("api/im/setMsgReadByUserId")
    Observable<JsonObject> setMsgReadByUserId(@Body Map<String, Object> body, @HeaderMap Map<String, Object> headers);

    /**
     * 拉取某时间之后的会话变化、新消息和系统消息
     */
    @POST("api/im/pullMsgByTime")
    Observable<JsonObject> pullMsgByTime(@Body Map<String, Object> body, @HeaderMap Map<String, Object> headers);

    /**
     * 把用户加入会话
     */
    @POST("api/im/addDialogue")
    Observable<JsonObject> addDialogue(@Body Map<String, Object> body, @HeaderMap Map<String, Object> headers);

    /**
     * 取得或新建两人之间某场景的会话
     */
    @POST("api/im/createNewDialogue_rule")
    Observable<JsonObject> createNewDialogue_rule(@Body Map<String, Object> body, @HeaderMap Map<String, Object> headers);

    /**
     * 敏感词列表
     */
    @POST("api/im/sensitivelist")
    Observable<JsonObject> sensitivelist(@Body Map<String, Object> body, @HeaderMap Map<String, Object> headers);

    /**
     * 用户登录的设备
     */
    @POST("api/im/getDeviceByUid")
    Observable<JsonObject> getDeviceByUid(@Body Map<String, Object> body, @HeaderMap Map<String, Object> headers);

    /**
     * 消息盒子置为已读
     */
    @POST("api/im/MSGsetRead")
    Observable<JsonObject> MSGsetRead(@Body Map<String, Object> body, @HeaderMap Map<String, Object> headers);

    /**
     * 消息盒子列表，含当前用户的未读数
     */
    @POST("api/im/MSGgetBoxList")
    Observable<JsonObject> MSGgetBoxList(@Body Map<String, Object> body, @HeaderMap Map<String, Object> headers);
}
