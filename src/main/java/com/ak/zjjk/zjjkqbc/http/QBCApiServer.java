package com.ak.zjjk.zjjkqbc.http;

import com.ak.zjjk.zjjkqbc.activity.Index.QBCAppVersionCfgBody;
import com.ak.zjjk.zjjkqbc.activity.login.QBCCaptchaBody;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginBody;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCAdmissionsBody;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCCancelBody;
import com.ak.zjjk.zjjkqbc.activity.wenjuan.QBCWJDataBody;
import com.ak.zjjk.zjjkqbc.activity.wenjuan.QBCWJDelBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCConfigListBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCPaiBanDataBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCQCXZ_saveBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCShiJianBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCShiJianDataBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCXieZuoJiGuBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCcoopVideoClinicParticipantBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCdetailListBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCgetDzblBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCOnIdBean;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCShiPinListBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCcoopDiagnosisRecgetBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCcoopDiagnosisReclistBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCcoopDiagnosisRecmodifyBody;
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
     * 问卷列表（分页）
     */
    @POST("api/getWjData")
    Observable<QBCHttpResult<Object>> getWjData(@Body QBCWJDataBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 最近使用的 20 份问卷
     */
    @POST("api/getXin20Data")
    Observable<QBCHttpResult<Object>> getXin20Data(@Body QBCBaseBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 从我的问卷里移除
     */
    @POST("api/DelWJ")
    Observable<QBCHttpResult<Object>> DelWJ(@Body QBCWJDelBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 删除自己修改过的问卷
     */
    @POST("api/OFfDelWJ")
    Observable<QBCHttpResult<Object>> OFfDelWJ(@Body QBCWJDelBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 修改视频门诊参与人
     */
    @POST("api/coopVideoClinicParticipantmodify")
    Observable<QBCHttpResult<Object>> coopVideoClinicParticipantmodify(@Body QBCcoopVideoClinicParticipantBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 自己在机构里的协作配置
     */
    @POST("api/ownwer_list")
    Observable<QBCHttpResult<Object>> ownwer_list(@Body QBCXieZuoJiGuBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 协作医生配置（分页）
     */
    @POST("api/config_list")
    Observable<QBCHttpResult<Object>> config_list(@Body QBCdetailListBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 协作科室配置
     */
    @POST("api/deptconfig_list")
    Observable<QBCHttpResult<Object>> deptconfig_list(@Body QBCConfigListBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 医生排班
     */
    @POST("api/date_list")
    Observable<QBCHttpResult<Object>> date_list(@Body QBCShiJianBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 排班的号源时段
     */
    @POST("api/date_list_2")
    Observable<QBCHttpResult<Object>> date_list_2(@Body QBCShiJianDataBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 请求协作
     */
    @POST("api/QCXZ_save")
    Observable<QBCHttpResult<Object>> QCXZ_save(@Body QBCQCXZ_saveBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 某天的排班
     */
    @POST("api/PaiBan_Data")
    Observable<QBCHttpResult<Object>> PaiBan_Data(@Body QBCPaiBanDataBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 协作记录（分页）
     */
    @POST("api/coopDiagnosisReclist")
    Observable<QBCHttpResult<Object>> coopDiagnosisReclist(@Body QBCcoopDiagnosisReclistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 协作记录详情
     */
    @POST("api/coopDiagnosisRecget")
    Observable<QBCHttpResult<Object>> coopDiagnosisRecget(@Body QBCcoopDiagnosisRecgetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 修改协作记录
     */
    @POST("api/coopDiagnosisRecmodify")
    Observable<QBCHttpResult<Object>> coopDiagnosisRecmodify(@Body QBCcoopDiagnosisRecmodifyBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 检查号源时段是否可约
     */
    @POST("api/coopcheckSourceTime")
    Observable<QBCHttpResult<Object>> coopcheckSourceTime(@Body QBCcoopDiagnosisRecmodifyBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 取消问诊
     */
    @POST("api/cancel")
    Observable<QBCHttpResult<Object>> cancel(@Body QBCCancelBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 接诊
     */
    @POST("api/admissions")
    Observable<QBCHttpResult<Object>> admissions(@Body QBCAdmissionsBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 协作电子病历
     */
    @POST("api/getDzbl")
    Observable<QBCHttpResult<Object>> getDzbl(@Body QBCgetDzblBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 患者（身份证号）的协作记录
     */
    @POST("api/getOniD")
    Observable<QBCHttpResult<Object>> getOniD(@Body QBCOnIdBean body, @HeaderMap Map<String, Object> headers);

    /**
     * 我参与的视频门诊
     */
    @POST("api/getShiPinlist")
    Observable<QBCHttpResult<Object>> getShiPinlist(@Body QBCShiPinListBody body, @HeaderMap Map<String, Object> headers);
}
