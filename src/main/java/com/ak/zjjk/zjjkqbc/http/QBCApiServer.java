package com.ak.zjjk.zjjkqbc.http;

import com.ak.zjjk.zjjkqbc.activity.Index.QBCAppVersionCfgBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCJianChalistBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPhysicgetBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPhysiclistBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCaddJCJYBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCadddrugBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCalldrugBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCcadiagnosismodifyBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCcamodifyBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCdiagnosisaddBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCdiagnosislistBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCfrequencyBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCjcjymodifyBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCorgmanagegetBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCprescriptionaddBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCremovedrugBody;
import com.ak.zjjk.zjjkqbc.activity.login.QBCCaptchaBody;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCacheckBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCagetByUserBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCasealaddBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCasetNoSecretBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCasignBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCaupdatePasswordBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCloseCaBody;
import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;
import com.ak.zjjk.zjjkqbc.pop.DictNameBean;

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
     * 处方配置
     */
    @POST("api/prescriptionconfigget")
    Observable<QBCHttpResult<Object>> prescriptionconfigget(@Body QBCorgmanagegetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 机构配置
     */
    @POST("api/orgmanageget")
    Observable<QBCHttpResult<Object>> orgmanageget(@Body QBCorgmanagegetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 诊断搜索
     */
    @POST("api/diagnosislist")
    Observable<QBCHttpResult<Object>> diagnosislist(@Body QBCdiagnosislistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 保存病历
     */
    @POST("api/diagnosisadd")
    Observable<QBCHttpResult<Object>> diagnosisadd(@Body QBCdiagnosisaddBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 病历签名后确认
     */
    @POST("api/cadiagnosismodify")
    Observable<QBCHttpResult<Object>> cadiagnosismodify(@Body QBCcadiagnosismodifyBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 频次字典
     */
    @POST("api/frequency")
    Observable<QBCHttpResult<Object>> frequency(@Body QBCfrequencyBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 用法字典
     */
    @POST("api/usage")
    Observable<QBCHttpResult<Object>> usage(@Body QBCBaseBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 按字典名取字典项
     */
    @POST("api/cancel_list")
    Observable<QBCHttpResult<Object>> cancel_list(@Body DictNameBean body, @HeaderMap Map<String, Object> headers);

    /**
     * 药品搜索
     */
    @POST("api/physiclist")
    Observable<QBCHttpResult<Object>> physiclist(@Body QBCPhysiclistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 常用药列表
     */
    @POST("api/alldrug")
    Observable<QBCHttpResult<Object>> alldrug(@Body QBCalldrugBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 加入常用药
     */
    @POST("api/adddrug")
    Observable<QBCHttpResult<Object>> adddrug(@Body QBCadddrugBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 移出常用药
     */
    @POST("api/removedrug")
    Observable<QBCHttpResult<Object>> removedrug(@Body QBCremovedrugBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 按平台编码查药品库存
     */
    @POST("api/physicget")
    Observable<QBCHttpResult<Object>> physicget(@Body QBCPhysicgetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 开处方
     */
    @POST("api/prescriptionadd")
    Observable<QBCHttpResult<Object>> prescriptionadd(@Body QBCprescriptionaddBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 处方签名后确认
     */
    @POST("api/camodify")
    Observable<QBCHttpResult<Object>> camodify(@Body QBCcamodifyBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 检查检验项目
     */
    @POST("api/jcjylist")
    Observable<QBCHttpResult<Object>> jcjylist(@Body QBCJianChalistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 检查部位
     */
    @POST("api/getBuWei")
    Observable<QBCHttpResult<Object>> getBuWei(@Body QBCJianChalistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 检验标本
     */
    @POST("api/getBiaoBen")
    Observable<QBCHttpResult<Object>> getBiaoBen(@Body QBCJianChalistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 提交检查检验申请
     */
    @POST("api/addJCJY")
    Observable<QBCHttpResult<Object>> addJCJY(@Body QBCaddJCJYBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 检查检验签名后确认
     */
    @POST("api/jcjymodify")
    Observable<QBCHttpResult<Object>> jcjymodify(@Body QBCjcjymodifyBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 检查检验申请单
     */
    @POST("api/jcjyget")
    Observable<QBCHttpResult<Object>> jcjyget(@Body QBCjcjymodifyBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 医生 CA 证书
     */
    @POST("api/cadoctorgetByUser")
    Observable<QBCHttpResult<Object>> cadoctorgetByUser(@Body QBCCagetByUserBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 新增签章
     */
    @POST("api/sealadd")
    Observable<QBCHttpResult<Object>> sealadd(@Body QBCCasealaddBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 修改签章
     */
    @POST("api/sealupdate")
    Observable<QBCHttpResult<Object>> sealupdate(@Body QBCCasealaddBody body, @HeaderMap Map<String, Object> headers);

    /**
     * CA 签名
     */
    @POST("api/datasign")
    Observable<QBCHttpResult<Object>> datasign(@Body QBCCasignBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 修改签名密码
     */
    @POST("api/caupdatePassword")
    Observable<QBCHttpResult<Object>> caupdatePassword(@Body QBCCaupdatePasswordBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 设置免密签名
     */
    @POST("api/setNoSecret")
    Observable<QBCHttpResult<Object>> setNoSecret(@Body QBCCasetNoSecretBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 关闭自动排班
     */
    @POST("api/scheduleoffauto")
    Observable<QBCHttpResult<Object>> scheduleoffauto(@Body QBCCloseCaBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 关闭自动续方
     */
    @POST("api/closecontinuation")
    Observable<QBCHttpResult<Object>> closecontinuation(@Body QBCCloseCaBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 校验签名密码
     */
    @POST("api/capasswordcheck")
    Observable<QBCHttpResult<Object>> capasswordcheck(@Body QBCCacheckBody body, @HeaderMap Map<String, Object> headers);
}
