package com.ak.zjjk.zjjkqbc.http;

import com.ak.zjjk.zjjkqbc.activity.Index.QBCAppVersionCfgBody;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCBindroomBody;
import com.ak.zjjk.zjjkqbc.activity.login.QBCCaptchaBody;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginBody;
import com.ak.zjjk.zjjkqbc.activity.login.QBCPwdRecoveryBody;
import com.ak.zjjk.zjjkqbc.activity.main.myset.QBCSetUpdateBody;
import com.ak.zjjk.zjjkqbc.activity.logistics.QBCDDFaHuBody;
import com.ak.zjjk.zjjkqbc.activity.logistics.QBCGeDinDanDataBody;
import com.ak.zjjk.zjjkqbc.activity.logistics.QBCGetorgFsrBody;
import com.ak.zjjk.zjjkqbc.activity.logistics.QBCTraceBody;
import com.ak.zjjk.zjjkqbc.activity.logistics.QBCWuLiuBody;
import com.ak.zjjk.zjjkqbc.activity.logistics.QBCWuLiuTpBody;
import com.ak.zjjk.zjjkqbc.activity.logistics.QBCYjtBody;
import com.ak.zjjk.zjjkqbc.activity.main.QBCBindBody;
import com.ak.zjjk.zjjkqbc.activity.main.QBCCadatacheckBody;
import com.ak.zjjk.zjjkqbc.activity.main.QBCCallowcfgcheckBody;
import com.ak.zjjk.zjjkqbc.activity.main.QBCCanshuBody;
import com.ak.zjjk.zjjkqbc.activity.main.QBCGrantBody;
import com.ak.zjjk.zjjkqbc.activity.main.QBCQrcodeBuildBody;
import com.ak.zjjk.zjjkqbc.activity.main.QBCTodocountBody;
import com.ak.zjjk.zjjkqbc.activity.yddy.GetYAOListBody;
import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;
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

    /**
     * 待办数量
     */
    @POST("api/tddowcount")
    Observable<QBCHttpResult<Object>> tddowcount(@Body QBCTodocountBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 电脑登录（扫码）
     */
    @POST("api/PCbind")
    Observable<QBCHttpResult<Object>> PCbind(@Body QBCBindBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 电脑登录，授权
     */
    @POST("api/grant")
    Observable<QBCHttpResult<Object>> grant(@Body QBCGrantBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 电脑登录，取消授权
     */
    @POST("api/cancelGrant")
    Observable<QBCHttpResult<Object>> cancelGrant(@Body QBCGrantBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 二维码生成
     */
    @POST("api/qrcodebuild")
    Observable<QBCHttpResult<Object>> qrcodebuild(@Body QBCQrcodeBuildBody body, @HeaderMap Map<String, Object> headers);

    /**
     * CA 客户基本档案查询
     */
    @POST("api/cadatacheck")
    Observable<QBCHttpResult<Object>> cadatacheck(@Body QBCCadatacheckBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 验证预留手机号
     */
    @POST("api/allowcfgcheck")
    Observable<QBCHttpResult<Object>> allowcfgcheck(@Body QBCCallowcfgcheckBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 外部调用系统参数获取
     */
    @POST("api/externalparmget")
    Observable<QBCHttpResult<Object>> externalparmget(@Body QBCCanshuBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 按订单编号查询订单
     */
    @POST("api/geDinDanData_bycode")
    Observable<QBCHttpResult<Object>> geDinDanData_bycode(@Body QBCGeDinDanDataBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 药店订单列表
     */
    @POST("api/GetYAOList")
    Observable<QBCHttpResult<Object>> GetYAOList(@Body GetYAOListBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 订单详情
     */
    @POST("api/geDinDanData")
    Observable<QBCHttpResult<Object>> geDinDanData(@Body QBCGeDinDanDataBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 机构默认发货信息
     */
    @POST("api/getorg_fsr")
    Observable<QBCHttpResult<Object>> getorg_fsr(@Body QBCGetorgFsrBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 处方发货
     */
    @POST("api/delivery")
    Observable<QBCHttpResult<Object>> delivery(@Body QBCDDFaHuBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 物流轨迹
     */
    @POST("api/trace")
    Observable<QBCHttpResult<Object>> trace(@Body QBCTraceBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 快递公司（图标）字典
     */
    @POST("api/getWuLiuTp")
    Observable<QBCHttpResult<Object>> getWuLiuTp(@Body QBCWuLiuTpBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 物流下单
     */
    @POST("api/express")
    Observable<QBCHttpResult<Object>> express(@Body QBCWuLiuBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 向指定 url 下单
     */
    @POST
    Observable<QBCHttpResult<Object>> yjt_xd(@Url String url, @HeaderMap Map<String, Object> headers, @Body QBCYjtBody body);
}
