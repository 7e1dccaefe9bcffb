package com.ak.zjjk.zjjkqbc.http;

import com.ak.zjjk.zjjkqbc.activity.Index.QBCAppVersionCfgBody;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCBindroomBody;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCByconsultBody;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCGetdialogueBody;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCGoodskeywordBody;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCMessagesreceivergetBody;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCPushmsgchatBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCQuickReplyBody;
import com.ak.zjjk.zjjkqbc.activity.login.QBCCaptchaBody;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginBody;
import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;
import com.ak.zjjk.zjjkqbc.pop.QBCShopBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 网关接口，路径为 api/接口名
 */
public interface QBCApiServer {

    /**
     * 版本检查
     */
    @POST("api/getVersionInfo")
    Observable<QBCHttpResult<Object>> getVersionInfo(@Body QBCAppVersionCfgBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 刷新 token
     */
    @POST("api/tokenrefresh")
    Observable<QBCHttpResult<Object>> tokenrefresh(@Body QBCBaseBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 账号密码登录
     */
    @POST("api/login")
    Observable<QBCHttpResult<Object>> login(@Body QBCLoginBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 找回密码验证码
     */
    @POST("api/captchasend")
    Observable<QBCHttpResult<Object>> captchasend(@Body QBCCaptchaBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 修改手机号验证码
     */
    @POST("api/Getsend")
    Observable<QBCHttpResult<Object>> Getsend(@Body QBCCaptchaBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 用户信息
     */
    @POST("api/userget")
    Observable<QBCHttpResult<Object>> userget(@Body QBCBaseBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 会话对应的问诊（结果带服务端时间）
     */
    @POST("api/getdialogue")
    Observable<QBCHttpResult<Object>> getdialogue(@Body QBCGetdialogueBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 服务方案群聊的方案与医生团队
     */
    @POST("api/planuserlistbd")
    Observable<QBCHttpResult<Object>> planuserlistbd(@Body QBCGetdialogueBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 健康问卷的接收记录
     */
    @POST("api/messagesreceiverget")
    Observable<QBCHttpResult<Object>> messagesreceiverget(@Body QBCMessagesreceivergetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 可购药品关键词
     */
    @POST("api/goodskeyword")
    Observable<QBCHttpResult<Object>> goodskeyword(@Body QBCGoodskeywordBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 商城配置
     */
    @POST("api/marketconfigget")
    Observable<QBCHttpResult<Object>> marketconfigget(@Body QBCShopBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 视频房间绑定问诊
     */
    @POST("api/bindroom")
    Observable<QBCHttpResult<Object>> bindroom(@Body QBCBindroomBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 聊天消息推送给患者
     */
    @POST("api/pushmessagechat")
    Observable<QBCHttpResult<Object>> pushmessagechat(@Body QBCPushmsgchatBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 按问诊查询
     */
    @POST("api/byconsult")
    Observable<QBCHttpResult<Object>> byconsult(@Body QBCByconsultBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 快捷回复列表
     */
    @POST("api/quickreplylist")
    Observable<QBCHttpResult<Object>> quickreplylist(@Body QBCQuickReplyBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 添加快捷回复
     */
    @POST("api/quickreplyadd")
    Observable<QBCHttpResult<Object>> quickreplyadd(@Body QBCQuickReplyBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 修改快捷回复
     */
    @POST("api/quickreplymodify")
    Observable<QBCHttpResult<Object>> quickreplymodify(@Body QBCQuickReplyBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 删除快捷回复
     */
    @POST("api/quickreplyremove")
    Observable<QBCHttpResult<Object>> quickreplyremove(@Body QBCQuickReplyBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 快捷回复排序
     */
    @POST("api/quickreplysort")
    Observable<QBCHttpResult<Object>> quickreplysort(@Body QBCQuickReplyBody body, @HeaderMap Map<String, Object> headers);
}
