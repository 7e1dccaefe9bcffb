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
import com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie.QBCBinLiBody;
import com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie.QBCRecordsgetBody;
import com.ak.zjjk.zjjkqbc.activity.studio.CfdataGetBody;
import com.ak.zjjk.zjjkqbc.activity.studio.PrescriptionBody;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCDetailsGetBody;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCFwglUidBody;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCModifyFwglBody;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCWenZhenListBody;
import com.ak.zjjk.zjjkqbc.activity.studio.WzfinishBody;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCDataurgetBody;
import com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCCheckpagelistBody;
import com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCUpdateFauditBody;
import com.ak.zjjk.zjjkqbc.activity.studio.yongyaobuliang.QBCSXZZBody;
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
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCBaoCungBody;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCGWlistBody;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCGetMbBody;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCMBISBody;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCchronicpatientBody;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCchronicpatientsearchBody;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCcrowdlistBody;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBClabeljudgeshowBody;
import com.ak.zjjk.zjjkqbc.activity.pingjia.QBCCommentgetBody;
import com.ak.zjjk.zjjkqbc.activity.yuanfanghuodong.QBCActivitylistBody;
import com.ak.zjjk.zjjkqbc.activity.yuanfanghuodong.QBCActivitylistByIdBody;
import com.ak.zjjk.zjjkqbc.activity.yuanfanghuodong.QBCActivitylistByuidBody;
import com.ak.zjjk.zjjkqbc.activity.yuanfanghuodong.QBCActivitylistaddBody;
import com.ak.zjjk.zjjkqbc.activity.yuanfanghuodong.QBCQvXiaoBody;
import com.ak.zjjk.zjjkqbc.activity.zhuyuan.QBCHuLuehlBody;
import com.ak.zjjk.zjjkqbc.activity.zhuyuan.QBCPlangetBody;
import com.ak.zjjk.zjjkqbc.activity.zhuyuan.QBCReportarchiveBody;
import com.ak.zjjk.zjjkqbc.activity.zhuyuan.QBCReportplanBody;
import com.ak.zjjk.zjjkqbc.activity.zhuyuan.QBCStatisticsBody;
import com.ak.zjjk.zjjkqbc.activity.zhuyuan.QBC_dept_groupBody;
import com.ak.zjjk.zjjkqbc.activity.zhuyuan.QBC_hospital_patientBody;
import com.ak.zjjk.zjjkqbc.activity.zhuyuan.QBC_staff_listGrantBody;
import com.ak.zjjk.zjjkqbc.pop.QBCShopBody;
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
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCCollectedaddBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCgetcycfBody;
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
import com.ak.zjjk.zjjkqbc.activity.main.QBCpmscanlistBody;
import com.ak.zjjk.zjjkqbc.activity.main.QBCsendfanganBody;
import com.ak.zjjk.zjjkqbc.activity.main.QBCsendfangancountBody;
import com.ak.zjjk.zjjkqbc.activity.main.QBCusergetcountBody;
import com.ak.zjjk.zjjkqbc.activity.main.task.QBCGetDaiBanListBody;
import com.ak.zjjk.zjjkqbc.activity.patient.jiankangdangan.QBCEventpagelistBody;
import com.ak.zjjk.zjjkqbc.activity.patient.jiankangdangan.QBCMonitorguidgetBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.QBCBQRemoveBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.QBCGetBiaoQianlistBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.QBCHZIdBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.QBCTJBQHZPatientBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.QBCXgbc_BQBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.QBC_BQmodifyBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.QBCpatientBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientappointBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientidCardNoBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientsaveBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientsimplegetBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientsimplegetBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPmcanceljionBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPmdprelationshipBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCUserpucountBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.GetDanAnIdBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCQuestionaireaddsendBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCUserservicelistBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCUsersplistBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCpmpatientlistBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx.QBCAddChatBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx.QBCAddMassBody;
import com.ak.zjjk.zjjkqbc.activity.studio.send.QBCqfLslistBody;

import java.util.List;
import java.util.Map;

import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCgetcycfBody;
import com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie.QBCBinLiBody;
import com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie.QBCRecordsgetBody;
import com.ak.zjjk.zjjkqbc.third.cos.QBCFileTransformBody;
import okhttp3.RequestBody;
import retrofit2.http.Query;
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

    /**
     * 高危筛查列表
     */
    @POST("api/MB_GetGwLIst")
    Observable<QBCHttpResult<Object>> MB_GetGwLIst(@Body QBCGWlistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 按人群分组查询（是否配置了确诊人群标签）
     */
    @POST("api/MB_IS_qz")
    Observable<QBCHttpResult<Object>> MB_IS_qz(@Body QBCMBISBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 慢病随访 保存
     */
    @POST("api/MB_BaoCung")
    Observable<QBCHttpResult<Object>> MB_BaoCung(@Body QBCBaoCungBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 慢病随访应用列表 表头
     */
    @POST("api/chronicpatientapplist")
    Observable<QBCHttpResult<Object>> chronicpatientapplist(@Body QBCchronicpatientBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 慢病随访应用列表 数据
     */
    @POST("api/chronicsearchlist")
    Observable<QBCHttpResult<Object>> chronicsearchlist(@Body QBCchronicpatientsearchBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 查询人群
     */
    @POST("api/configurecrowdlist")
    Observable<QBCHttpResult<Object>> configurecrowdlist(@Body QBCcrowdlistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 是否显示慢病入口
     */
    @POST("api/labeljudgeshow")
    Observable<QBCHttpResult<Object>> labeljudgeshow(@Body QBClabeljudgeshowBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 查询档案当前的慢病
     */
    @POST("api/MB_GetJiBing")
    Observable<QBCHttpResult<Object>> MB_GetJiBing(@Body List<String> body, @HeaderMap Map<String, Object> headers);

    /**
     * 慢病随访详情
     */
    @POST("api/getMB_BaoCung")
    Observable<QBCHttpResult<Object>> getMB_BaoCung(@Body QBCGetMbBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 科室分组
     */
    @POST("api/get_dept_group")
    Observable<QBCHttpResult<Object>> get_dept_group(@Body QBC_dept_groupBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 科室人员
     */
    @POST("api/stafflistGrant")
    Observable<QBCHttpResult<Object>> stafflistGrant(@Body QBC_staff_listGrantBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 住院患者列表
     */
    @POST("api/hospitalpatientlist")
    Observable<QBCHttpResult<Object>> hospitalpatientlist(@Body QBC_hospital_patientBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 门诊患者列表
     */
    @POST("api/clinicpatientlist")
    Observable<QBCHttpResult<Object>> clinicpatientlist(@Body QBC_hospital_patientBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 新增方案
     */
    @POST("api/reportplan")
    Observable<QBCHttpResult<Object>> reportplan(@Body QBCReportplanBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 方案详情
     */
    @POST("api/planget")
    Observable<QBCHttpResult<Object>> planget(@Body QBCPlangetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 报到建档
     */
    @POST("api/reportarchive")
    Observable<QBCHttpResult<Object>> reportarchive(@Body QBCReportarchiveBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 住院患者 忽略
     */
    @POST("api/ignore")
    Observable<QBCHttpResult<Object>> ignore(@Body QBCHuLuehlBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 门诊患者 忽略
     */
    @POST("api/mzignore")
    Observable<QBCHttpResult<Object>> mzignore(@Body QBCHuLuehlBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 住院患者 取消忽略
     */
    @POST("api/ignore_off")
    Observable<QBCHttpResult<Object>> ignore_off(@Body QBCHuLuehlBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 门诊患者 取消忽略
     */
    @POST("api/mzignore_off")
    Observable<QBCHttpResult<Object>> mzignore_off(@Body QBCHuLuehlBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 住院/门诊患者统计
     */
    @POST("api/statistics")
    Observable<QBCHttpResult<Object>> statistics(@Body QBCStatisticsBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 报名活动
     */
    @POST("api/activityapplyadd")
    Observable<QBCHttpResult<Object>> activityapplyadd(@Body QBCActivitylistaddBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 活动详情
     */
    @POST("api/activityget")
    Observable<QBCHttpResult<Object>> activityget(@Body QBCActivitylistByIdBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 活动列表
     */
    @POST("api/activitylist")
    Observable<QBCHttpResult<Object>> activitylist(@Body QBCActivitylistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 我的活动
     */
    @POST("api/activitylistByUid")
    Observable<QBCHttpResult<Object>> activitylistByUid(@Body QBCActivitylistByuidBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 取消报名
     */
    @POST("api/Offcancel")
    Observable<QBCHttpResult<Object>> Offcancel(@Body QBCQvXiaoBody body, @HeaderMap Map<String, Object> headers);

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

    /**
     * 专病患者人数
     */
    @POST("api/usergetcount")
    Observable<QBCHttpResult<Object>> usergetcount(@Body QBCusergetcountBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 我的患者（分页）
     */
    @POST("api/pmscanlist")
    Observable<QBCHttpResult<Object>> pmscanlist(@Body QBCpmscanlistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 可发送的服务方案
     */
    @POST("api/planusersendlist")
    Observable<QBCHttpResult<Object>> planusersendlist(@Body QBCsendfanganBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 服务方案发送数量
     */
    @POST("api/planusersendcount")
    Observable<QBCHttpResult<Object>> planusersendcount(@Body QBCsendfangancountBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 待办列表
     */
    @POST("api/getDaiBanList")
    Observable<QBCHttpResult<Object>> getDaiBanList(@Body QBCGetDaiBanListBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 按身份证号取预约患者信息
     */
    @POST("api/appointmentpatientinfo")
    Observable<QBCHttpResult<Object>> appointmentpatientinfo(@Body QBCPatientappointBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 医患关系
     */
    @POST("api/pmdprelationship")
    Observable<QBCHttpResult<Object>> pmdprelationship(@Body QBCPmdprelationshipBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 解除医患关系
     */
    @POST("api/pmcanceljoin")
    Observable<QBCHttpResult<Object>> pmcanceljoin(@Body QBCPmcanceljionBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 按身份证号取患者档案
     */
    @POST("api/cardinfoget")
    Observable<QBCHttpResult<Object>> cardinfoget(@Body QBCPatientidCardNoBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 患者档案
     */
    @POST("api/patientsimpleget")
    Observable<QBCHttpResult<Object>> patientsimpleget(@Body QBCPatientsimplegetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 按身份证号取健康档案
     */
    @POST("api/patientgetarchive")
    Observable<QBCHttpResult<Object>> patientgetarchive(@Body QBCPatientidCardNoBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 修改患者档案
     */
    @POST("api/patientmodify")
    Observable<QBCHttpResult<Object>> patientmodify(@Body QBCPatientsimplegetBean body, @HeaderMap Map<String, Object> headers);

    /**
     * 新建患者档案
     */
    @POST("api/patientsave")
    Observable<QBCHttpResult<Object>> patientsave(@Body QBCPatientsaveBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 患者的服务方案数及其中一个方案
     */
    @POST("api/userpucount")
    Observable<QBCHttpResult<Object>> userpucount(@Body QBCUserpucountBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 就诊事件（分页）
     */
    @POST("api/eventpagelist")
    Observable<QBCHttpResult<Object>> eventpagelist(@Body QBCEventpagelistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 一条监测数据
     */
    @POST("api/monitorguidget")
    Observable<QBCHttpResult<Object>> monitorguidget(@Body QBCMonitorguidgetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 监测数据列表
     */
    @POST("api/monitorlist")
    Observable<QBCHttpResult<Object>> monitorlist(@Body QBCMonitorguidgetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 量表数据
     */
    @POST("api/statuescaleget")
    Observable<QBCHttpResult<Object>> statuescaleget(@Body QBCMonitorguidgetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 服务中心：服务方案及其患者
     */
    @POST("api/userservicelist")
    Observable<QBCHttpResult<Object>> userservicelist(@Body QBCUserservicelistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 按姓名查我的患者
     */
    @POST("api/pmpatientlist")
    Observable<QBCHttpResult<Object>> pmpatientlist(@Body QBCpmpatientlistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 医生的服务方案（分页）
     */
    @POST("api/usersplist")
    Observable<QBCHttpResult<Object>> usersplist(@Body QBCUsersplistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 群发问卷、宣教
     */
    @POST("api/addmass")
    Observable<QBCHttpResult<Object>> addmass(@Body QBCAddMassBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 群发消息
     */
    @POST("api/massplansave")
    Observable<QBCHttpResult<Object>> massplansave(@Body QBCAddMassBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 添加群聊
     */
    @POST("api/addchat")
    Observable<QBCHttpResult<Object>> addchat(@Body QBCAddChatBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 发送问卷
     */
    @POST("api/questionaireaddsend")
    Observable<QBCHttpResult<Object>> questionaireaddsend(@Body QBCQuestionaireaddsendBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 执行方案任务
     */
    @POST("api/planutdexec")
    Observable<QBCHttpResult<Object>> planutdexec(@Body QBCQuestionaireaddsendBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 群发记录
     */
    @POST("api/qfLslist")
    Observable<QBCHttpResult<Object>> qfLslist(@Body QBCqfLslistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 患者的档案id
     */
    @POST("api/getDanAnId")
    Observable<QBCHttpResult<Object>> getDanAnId(@Body GetDanAnIdBean body, @HeaderMap Map<String, Object> headers);

    /**
     * 选择标签患者
     */
    @POST("api/getBiaoQianlist")
    Observable<QBCHttpResult<Object>> getBiaoQianlist(@Body QBCGetBiaoQianlistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 标签改名
     */
    @POST("api/BQ_modify")
    Observable<QBCHttpResult<Object>> BQ_modify(@Body QBC_BQmodifyBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 给患者加上标签
     */
    @POST("api/addBQ_HZ")
    Observable<QBCHttpResult<Object>> addBQ_HZ(@Body QBCpatientBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 标签下的患者
     */
    @POST("api/getBQHZ")
    Observable<QBCHttpResult<Object>> getBQHZ(@Body QBCHZIdBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 标签下患者的档案id
     */
    @POST("api/BQHZID")
    Observable<QBCHttpResult<Object>> BQHZID(@Body QBCHZIdBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 修改保存患者的标签
     */
    @POST("api/xgbc_BQ")
    Observable<QBCHttpResult<Object>> xgbc_BQ(@Body QBCXgbc_BQBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 医生的标签
     */
    @POST("api/getBiaoQianlist_")
    Observable<QBCHttpResult<Object>> getBiaoQianlist_(@Body QBCBaseBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 新建标签（带患者）
     */
    @POST("api/addbqhzpatient")
    Observable<QBCHttpResult<Object>> addbqhzpatient(@Body QBCTJBQHZPatientBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 删除标签
     */
    @POST("api/qb_remove")
    Observable<QBCHttpResult<Object>> qb_remove(@Body QBCBQRemoveBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 问诊的患者评价
     */
    @POST("api/commentget")
    Observable<QBCHttpResult<Object>> commentget(@Body QBCCommentgetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 服务管理：医生的各项服务
     */
    @POST("api/uid_ffgl")
    Observable<QBCHttpResult<Object>> uid_ffgl(@Body QBCFwglUidBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 服务管理：开关服务、自动续方
     */
    @POST("api/modify_fwgl")
    Observable<QBCHttpResult<Object>> modify_fwgl(@Body QBCModifyFwglBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 问诊列表
     */
    @POST("api/wenzhenlist")
    Observable<QBCHttpResult<Object>> wenzhenlist(@Body QBCWenZhenListBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 问诊详情（按问诊单号）
     */
    @POST("api/wenzhengetData")
    Observable<QBCHttpResult<Object>> wenzhengetData(@Body QBCDetailsGetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 问诊详情（按 id）
     */
    @POST("api/wenzhengetDataid")
    Observable<QBCHttpResult<Object>> wenzhengetDataid(@Body QBCDetailsGetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 结束问诊
     */
    @POST("api/wzfinish")
    Observable<QBCHttpResult<Object>> wzfinish(@Body WzfinishBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 处方详情
     */
    @POST("api/cfdata_get")
    Observable<QBCHttpResult<Object>> cfdata_get(@Body CfdataGetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 续方的原处方
     */
    @POST("api/cfdata_getprescription")
    Observable<QBCHttpResult<Object>> cfdata_getprescription(@Body CfdataGetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 我开的处方
     */
    @POST("api/prescription")
    Observable<QBCHttpResult<Object>> prescription(@Body PrescriptionBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 应用信息
     */
    @POST("api/appget")
    Observable<QBCHttpResult<Object>> appget(@Body QBCBaseBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 双向转诊处理
     */
    @POST("api/SXZZ_modify")
    Observable<QBCHttpResult<Object>> SXZZ_modify(@Body QBCSXZZBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 作废处方
     */
    @POST("api/prescriptioncancel")
    Observable<QBCHttpResult<Object>> prescriptioncancel(@Body QBCUpdateFauditBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 审方不通过
     */
    @POST("api/checkrefusemodify")
    Observable<QBCHttpResult<Object>> checkrefusemodify(@Body QBCUpdateFauditBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 处方审核列表
     */
    @POST("api/checkpagelist")
    Observable<QBCHttpResult<Object>> checkpagelist(@Body QBCCheckpagelistBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 审方签名后确认通过
     */
    @POST("api/cacheckmodify")
    Observable<QBCHttpResult<Object>> cacheckmodify(@Body QBCcamodifyBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 按场景取数据地址
     */
    @POST("api/dataurget")
    Observable<QBCHttpResult<Object>> dataurget(@Body QBCDataurgetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 上传文件（请求体为文件内容），返回存储路径
     */
    @POST("api/sendimfile_private")
    Observable<QBCHttpResult<Object>> sendimfile_private(@Body RequestBody file, @Query("fileType") String fileType, @Query("fileName") String fileName, @HeaderMap Map<String, Object> headers);

    /**
     * 存储路径换访问地址（url 为 QBCAppConfig.transformUrl）
     */
    @POST
    Observable<QBCHttpResult<Object>> file_transform(@Url String url, @Body QBCFileTransformBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 问诊小结：病历与电子处方组号
     */
    @POST("api/recordsget")
    Observable<QBCHttpResult<Object>> recordsget(@Body QBCRecordsgetBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 问诊的病历
     */
    @POST("api/BinLi_info")
    Observable<QBCHttpResult<Object>> BinLi_info(@Body QBCBinLiBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 存为常用处方
     */
    @POST("api/collectedadd")
    Observable<QBCHttpResult<Object>> collectedadd(@Body QBCCollectedaddBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 修改常用处方
     */
    @POST("api/collectedmodify")
    Observable<QBCHttpResult<Object>> collectedmodify(@Body QBCCollectedaddBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 常用处方列表（按处方分类、剂型）
     */
    @POST("api/getcycf")
    Observable<QBCHttpResult<Object>> getcycf(@Body QBCgetcycfBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 医生开过的处方（按处方分类）
     */
    @POST("api/getlscf")
    Observable<QBCHttpResult<Object>> getlscf(@Body QBCgetcycfBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 全部微应用及其页面
     */
    @POST("api/wyyall")
    Observable<QBCHttpResult<Object>> wyyall(@Body QBCBaseBody body, @HeaderMap Map<String, Object> headers);

    /**
     * 宣教文章列表
     */
    @POST("api/getXjData")
    Observable<QBCHttpResult<Object>> getXjData(@Body QBCWJDataBody body, @HeaderMap Map<String, Object> headers);
}
