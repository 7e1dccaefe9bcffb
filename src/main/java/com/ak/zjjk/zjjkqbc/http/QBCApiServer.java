package com.ak.zjjk.zjjkqbc.http;

import com.ak.zjjk.zjjkqbc.activity.Index.QBCAppVersionCfgBody;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCBindroomBody;
import com.ak.zjjk.zjjkqbc.activity.login.QBCCaptchaBody;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginBody;
import com.ak.zjjk.zjjkqbc.activity.login.QBCPwdRecoveryBody;
import com.ak.zjjk.zjjkqbc.activity.main.myset.QBCSetUpdateBody;
import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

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
     * 找回密码
     */
    @POST("api/pwdrecovery")
    Observable<QBCHttpResult<Object>> pwdrecovery(@Body QBCPwdRecoveryBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 更换手机号
     */
    @POST("api/setupdate")
    Observable<QBCHttpResult<Object>> setupdate(@Body QBCSetUpdateBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 视频通话房间绑定问诊
     */
    @POST("api/bindroom")
    Observable<QBCHttpResult<Object>> bindroom(@Body QBCBindroomBody body, @HeaderMap Map<String, Object> headers);
}
