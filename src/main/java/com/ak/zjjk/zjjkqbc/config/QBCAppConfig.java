/*
 * Keeps app-wide settings and session data in mutable static fields, and sets them up when the app
 * starts. initHost(Context) resets the tenant list, picks a terminal key and push IDs based on
 * getappType(), fills the medicine-type list, and chooses a server environment. It then builds the
 * file-transform URL from the chosen ApiUrls and passes it to QBCCosServiceCfg. The two-argument
 * initHost turns an environment name into an ApiUrls instance, a build-type number and a login
 * client ID. Other fields, such as the staff-type list and the menu tree, are filled elsewhere and
 * read here by lookup helpers and permission checks.
 */
package com.ak.zjjk.zjjkqbc.config;

import android.content.Context;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.values.EnvType;

import com.ak.commonlibrary.utils.SPUtils;
import com.ak.zjjk.zjjkqbc.BuildConfig;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCGYSQBean;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCMarketconfiggetBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCYaopinchufangRpBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCorgmanagegetBean;
import com.ak.zjjk.zjjkqbc.activity.main.QBCAPPMenuBean;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCCancel_listBean;
import com.ak.zjjk.zjjkqbc.pop.QBCZhongyao_Type_Bean;
import com.ak.zjjk.zjjkqbc.third.cos.QBCCosServiceCfg;
import com.ak.zjjk.zjjkqbc.third.cos.QBCDateUtils;
import com.ak.zjjk.zjjkqbc.utils.QBCStrUtil;
import com.baidu.aip.fl.Config;
import com.github.lazylibrary.util.StringUtils;
import com.tencent.qcloud.tim.tuiofflinepush.PrivateConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class QBCAppConfig {


    public static final String FILE_PROVIDER_AUTHORITIES = ".provider";
    /**
     * Preference file and key that initHost(Context) reads in debug builds to find the saved
     * environment name.
     */
    public static final String SP_FILE_NAME = "qbcConfig";
    public static final String SP_FILE_KEY_TYPE = "SERVICE_TYPE";
    public static final String SP_FILE_KEY_terminal = "SP_FILE_KEY_terminal";
    public static final String SP_FILE_Agreement = "SP_FILE_Agreement";
    /**
     * Login client ID that initHost(Context, String) puts into CLIENTID for every environment
     * except "release" and unknown names.
     */
    public static final String cclientId = "2017070316195317";//ca测试
    public static boolean QBCCaNoSecret = false;
    public static String QBC_Xufang_preTenantId = "";//续方之前开方的租户
    public static String QBC_Kaifang_Type = "";//2 院外开方 其他 院内
    public static QBCGYSQBean appQBCGYSQBean = null;//供应商
    public static String QBC_Kaifang_sourceType = "";//开方时 1自开方 2续方
    public static String MSG_H5OPENAPP = "";
    public static String CANSHUFENFA_QRCODE = "0";//0显示二维码下载APP 1 直接分发出去
    public static String CANSHUFENFA_QRCODECode = "QrCodeType";//0显示二维码下载APP 1 直接分发出去
    public static String CANSHUFENFA_PINGJIAUI = "0";//0跳小程序 1跳APP评价
    public static String CANSHUFENFA_PINGJIAUICode = "TextEvaluation";//0跳小程序 1跳APP评价
    public static String CANSHUFENFA_YIBAO = "0";//0 非医保
    public static String CANSHUFENFA_YIBAOCode = "MedicalInsurancePay";//0 非医保
    public static String HELIYONGYAO_Type = "1";//1 合理用药详情 0不显示
    public static String HELIYONGYAO_Code = "Reasonable";//1 合理用药详情 0不显示
    public static String XMJ = "xmj";
    public static String HELIYONGYAO_JGJ = "jgj";
    public static String Scan_Type = "0";//1 扫码处方 0 扫自己二维码
    public static boolean app_allow = false;//是否允许更新
    public static String xiazaidizhiUrl = "";//下载地址


    /**
     * Login client ID used for "release" and for any environment name that initHost(Context,
     * String) does not recognise.
     */
    public static final String clientId = "2018022616133213";
    public static final String deviceType = "6";
    public static String identType = "ZJ-PUB-D";
    /**
     * Stays null until initHost(Context, String) runs. initHost(Context) reads it right after that
     * call to build transformUrl.
     */
    public static QBCApiUrls ApiUrls;
    /**
     * Set first to the default key in initHost(Context), then replaced when the app-type branch
     * matches. terminal_zh copies it at the end of that method.
     */
    public static String terminal = "";
    public static String terminal_zh = "";
    /**
     * Starts as clientId and is overwritten on every call to initHost(Context, String), based on
     * the environment name.
     */
    public static String CLIENTID = clientId;
    public static String appCode = "ZJ-PUB-D-AN";
    public static int appBuildType = 1;//1 生产 2 预发布 3 测试 4 ShenXin


    public static boolean kaifang_needkucun = false;//开方时 是否需要 库存
    public static boolean kaifang_needkucun_zy = false;//主院开方 是否需要库存
    public static String old_phone = "old_phone";
    public static String terminal_zh_sp = "terminal_zh_sp";
    public static String kaifang_orderValidityFlag = "";
    public static String kaifang_orderOtherValidity = "";
    public static String kaifang_checkValidityFlag = "";
    public static String kaifang_checkOtherValidity = "";
    /**
     * Read by getSTAFFName to turn a staff-type dict code into its display value. When empty, the
     * code itself is returned.
     */
    public static List<QBCCancel_listBean> STAFF_TYPE_listBeans = new ArrayList<>();//人员类别list 用于存储
    /**
     * Menu tree read by every has_*_permission method. Each method looks only at top-level entries
     * coded "AN-D-ACCESS" and their children.
     */
    public static List<QBCAPPMenuBean> QBCAPPMenuBeans = new ArrayList<>();//菜单 用于控制布局
    public static String singleDialoguleId = "";//云平台修改档案路由id 用于继续接诊的返回聊天
    public static QBCMarketconfiggetBean singleQBCMarketconfiggetBean = null;//消息接口
    public static List<QBCYaopinchufangRpBean> chufangRpList = new ArrayList<>();
    public static String transformUrl = "";
    public static Boolean Wenzhen_Sign = true;
    /**
     * Cleared and given one entry at the start of initHost(Context). canChangeZuhu scans it for
     * one exact package string.
     */
    public static List<String> CanzuhuList = new ArrayList<>();
    public static Boolean startHuanzhegongguan = true;//是否开启患者公关
    public static Boolean is_shirenmin_zuhu = true;
    /**
     * initHost(Context) appends seven entries here and never clears the list first, so each call
     * to that method adds seven more.
     */
    public static List<QBCZhongyao_Type_Bean> zhongyao_type_beans = new ArrayList<>();
    /**
     * App-type tags returned by getappType and compared with equals in initHost(Context), so only
     * the string content matters.
     */
    public static String QBC_NP = "np";
    public static String QBC_PT = "pt";
    public static String QBC_SRM = "srm";
    public static String QBC_SRMYAOSHI = "srmyaoshi";
    public static String QBC_SEY = "sey";
    public static String QBC_BD = "bd";
    public static String QBC_SET = "set";
    public static String QBC_SHENGRENMIN = "shengrenmin";
    public static String QBC_CFLZPT = "cflzpt";
    public static String QBC_XH = "xh";
    public static String QBC_LQ = "lq";

    /**
     * Returns false only when QBC_Kaifang_Type equals "2". The initial "" or a null value fails
     * that equals check and is treated as in-hospital.
     */
    public static boolean kaifangisyuannei() {
        boolean yuannei = true;
        if ("2".equals(QBC_Kaifang_Type)) {
            yuannei = false;//院外
        }
        return yuannei;

    }

    /**
     * Returns "0" for both allowed, "1" for none or not configured, "2" for receive only, and "3"
     * for transfer only. A null bean or a null extend response throws inside the try block, and
     * the method then returns the initial "1", the same as not configured.
     */
    public static String getchufangliuzhuanType(QBCorgmanagegetBean mQBCorgmanagegetBean) {
        // Starts as "1" so that an exception thrown while reading the bean leaves the result at
        // "not configured".
        String mret = "1";
        try {
            // The both-blank check runs first. After that, only the exact pairs 1/1, 1/0 and 0/1
            // give other codes. For example, In="1" with Out blank matches no pair and falls
            // through to "1".
            if (StringUtils.isBlank(mQBCorgmanagegetBean.getSysStdOrgExtendDictResp().getHospitalIn())
                    && StringUtils.isBlank(mQBCorgmanagegetBean.getSysStdOrgExtendDictResp().getHospitalOut())) {
                mret = "1";//无法流转
            } else if ("1".equals(mQBCorgmanagegetBean.getSysStdOrgExtendDictResp().getHospitalIn()) && "1".equals(mQBCorgmanagegetBean.getSysStdOrgExtendDictResp().getHospitalOut())) {
                mret = "0";//都可以
            } else if ("1".equals(mQBCorgmanagegetBean.getSysStdOrgExtendDictResp().getHospitalIn()) && "0".equals(mQBCorgmanagegetBean.getSysStdOrgExtendDictResp().getHospitalOut())) {
                mret = "2";//只能接诊
            } else if ("0".equals(mQBCorgmanagegetBean.getSysStdOrgExtendDictResp().getHospitalIn()) && "1".equals(mQBCorgmanagegetBean.getSysStdOrgExtendDictResp().getHospitalOut())) {
                mret = "3";//只能转诊
            } else {
                mret = "1";//都不可以 / 没配置
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mret;
    }


    /**
     * Returns the dict value whose code equals mcode, or mcode itself if the list is empty or
     * nothing matches. The loop does not break, so if the code appears more than once, the last
     * match wins.
     */
    public static String getSTAFFName(String mcode) {
        String mret = mcode;
        // A null or empty list returns the input code unchanged, so callers always get a string to
        // display.
        if (STAFF_TYPE_listBeans == null || STAFF_TYPE_listBeans.size() == 0) {
            return mret;
        }
        for (int i = 0; i < STAFF_TYPE_listBeans.size(); i++) {
            if (STAFF_TYPE_listBeans.get(i).getDictCode().equals(mcode)) {
                mret = STAFF_TYPE_listBeans.get(i).getDictValue();
            }
        }
        return mret;
    }


    /**
     * True only if CanzuhuList contains that exact package string. The loop scans the whole list
     * even after a match. With only the entry added by initHost(Context), it returns false.
     */
    public static boolean canChangeZuhu() {
        boolean mret = false;
        for (int i = 0; i < CanzuhuList.size(); i++) {
            if (CanzuhuList.get(i).equals("com.ak.zjjk.zjjkqbc_lq")) {
                mret = true;
            }
        }
        return mret;
    }

    /**
     * Joins three parts: the current time formatted by QBCDateUtils, the MD5 of a random UUID, and
     * a random three-digit number.
     */
    public static String getRequestId() {
        String date = QBCDateUtils.formatCurTime();
        UUID uuid = UUID.randomUUID();
        String uniqueId = QBCStrUtil.md5(uuid.toString());
        int min = 100;
        int max = 999;
        // nextInt(899) returns 0 to 898. Adding 100 keeps the suffix at exactly three digits, so
        // it never changes the length of the ID.
        int suijishu = new Random().nextInt(max - min) + min;//生成 100~998 的随机数
        return date + uniqueId + suijishu;

    }

    /**
     * Each branch compares two string literals, so the result is fixed in the source rather than
     * read at runtime. With the literals as written, only the final branch matches and QBC_LQ is
     * returned.
     */
    public static String getappType() {
        String mret = QBC_PT;
        if ("com.ak.zjjk.zjjkqbc_lq".equals("com.ak.zjjk.zjjkqbc")) {
            mret = QBC_PT;
        } else if ("com.ak.zjjk.zjjkqbc_lq".equals("com.ak.zjjk.zjjkqbc_np")) {
            mret = QBC_NP;
        } else if ("com.ak.zjjk.zjjkqbc_lq".equals("com.ak.zjjk.zjjkqbc_srm")) {
            mret = QBC_SRM;
        } else if ("com.ak.zjjk.zjjkqbc_lq".equals("com.ak.zjjk.zjjkqbc_srmyaoshi")) {
            mret = QBC_SRMYAOSHI;
        } else if ("com.ak.zjjk.zjjkqbc_lq".equals("com.ak.zjjk.zjjkqbc_bd")) {
            mret = QBC_BD;
        } else if ("com.ak.zjjk.zjjkqbc_lq".equals("com.ak.zjjk.zjjkqbc_set")) {
            mret = QBC_SET;
        } else if ("com.ak.zjjk.zjjkqbc_lq".equals("com.ak.zjjk.zjjkqbc_shengrenmin")) {
            mret = QBC_SHENGRENMIN;
        } else if ("com.ak.zjjk.zjjkqbc_lq".equals("com.ak.zjjk.zjjkqbc_cflzpt")) {
            mret = QBC_CFLZPT;
        } else if ("com.ak.zjjk.zjjkqbc_lq".equals("com.ak.zjjk.zjjkqbc_xh")) {
            mret = QBC_XH;
        } else if ("com.ak.zjjk.zjjkqbc_lq".equals("com.ak.zjjk.zjjkqbc_sey")) {
            mret = QBC_SEY;
        } else if ("com.ak.zjjk.zjjkqbc_lq".equals("com.ak.zjjk.zjjkqbc_lq")) {
            mret = QBC_LQ;
        }

        // QBC_PT is the fallback if no branch matches.
        return mret;
    }

    /**
     * Call this before any code reads ApiUrls, CLIENTID, transformUrl or terminal_zh, because this
     * method sets all of them.
     */
    public static void initHost(Context context) {
        // Clearing first means repeated calls leave exactly one entry in the tenant list, unlike
        // zhongyao_type_beans below.
        CanzuhuList.clear();
        CanzuhuList.add("com.ak.zjjk.zjjkqbc");
        // Default terminal key, kept when no app-type branch below matches.
        terminal = "8cbb88f35a09cc1ab36e488c9d991bfe";
        Config.licenseID = "YOUR_BAIDU_FACE_LICENSE_ID";//百度ai授权id
        // getappType() is called again for each branch. Its result is fixed, so at most one branch
        // runs. Only the first and last branches also change push constants.
        if (QBCAppConfig.getappType().equals(QBC_PT)) {//普通版
            terminal = "8cbb88f35a09cc1ab36e488c9d991bfe";
            PrivateConstants.HW_PUSH_BUZID = 27534L;//华为
            PrivateConstants.XM_PUSH_BUZID = 27596L;//小米
            PrivateConstants.XM_PUSH_APPID = "YOUR_XIAOMI_PUSH_APP_ID";
            PrivateConstants.XM_PUSH_APPKEY = "YOUR_XIAOMI_PUSH_APP_KEY";
        } else if (QBCAppConfig.getappType().equals(QBC_NP)) {//农批版
            terminal = "574bca58adf2bf18cae636f26e0e863e";
        } else if (QBCAppConfig.getappType().equals(QBC_SRM)) {
            terminal = "14e7c54bf8937918238c97a06d1d2d82";
        } else if (QBCAppConfig.getappType().equals(QBC_SRMYAOSHI)) {
            terminal = "14e7c54bf8937918238c97a06d1d2d82";
        } else if (QBCAppConfig.getappType().equals(QBC_SEY)) {
            terminal = "8bddf8fe3412c7bed530254ab6b09fdb";
        } else if (QBCAppConfig.getappType().equals(QBC_SHENGRENMIN)) {
            terminal = "16b7d5f2d1320b23c4cc454ea4e8b355";
        } else if (QBCAppConfig.getappType().equals(QBC_CFLZPT)) {
            terminal = "0b41d0a82fb0b1f066c07837daecaecd";
        } else if (QBCAppConfig.getappType().equals(QBC_XH)) {
            terminal = "250e0f5b264435b88a1da297ab5c9173";
        } else if (QBCAppConfig.getappType().equals(QBC_BD)) {
            terminal = "2c38cd5e2021d0baf5ad8450817aa63c";
        } else if (QBCAppConfig.getappType().equals(QBC_LQ)) {
            terminal = "f9bc400ce5f5a1569c431826482e037e";
        } else if (QBCAppConfig.getappType().equals(QBC_SET)) {
            terminal = "44266816f2bcbc6ee2037bcef9c81b8b";
            PrivateConstants.HW_PUSH_BUZID = 27543L;//华为
            if (BuildConfig.DEBUG) {
            }
        }

        // Each entry pairs a display label and an icon with a type code. The codes are added in
        // the order C01, C03, C04, C02, C05, C06, C08, and this insertion order is the list order.
        zhongyao_type_beans.add(new QBCZhongyao_Type_Bean("中药饮片", R.mipmap.qbc_icon_zhongyao_type_zhongyaoyinpian, "C01"));
        zhongyao_type_beans.add(new QBCZhongyao_Type_Bean("精致饮片", R.mipmap.qbc_icon_zhongyao_type_jingzhiyinpian, "C03"));
        zhongyao_type_beans.add(new QBCZhongyao_Type_Bean("小包装饮片", R.mipmap.qbc_icon_zhongyao_type_xiaobaozhuang, "C04"));
        zhongyao_type_beans.add(new QBCZhongyao_Type_Bean("神威颗粒", R.mipmap.qbc_icon_zhongyao_type_shenwei, "C02"));
        zhongyao_type_beans.add(new QBCZhongyao_Type_Bean("一方颗粒", R.mipmap.qbc_icon_zhongyao_type_yifangkeli, "C05"));
        zhongyao_type_beans.add(new QBCZhongyao_Type_Bean("散装免煎 (自费)", R.mipmap.qbc_icon_zhongyao_type_mianjianzifei, "C06"));
        zhongyao_type_beans.add(new QBCZhongyao_Type_Bean("以方颗粒", R.mipmap.qbc_icon_zhongyao_type_yifanglastkeli, "C08"));

        // Only debug builds read the saved environment choice, with the build's SERVICE_TYPE as the
        // default if none is saved. Release builds always use production.
        if (BuildConfig.DEBUG) {
            // SPUtils.get returns the saved value, or BuildConfig.SERVICE_TYPE if none is saved.
            // The result is cast to String and passed on as the environment name.
            String type = (String) SPUtils.get(context, SP_FILE_NAME, SP_FILE_KEY_TYPE, BuildConfig.SERVICE_TYPE);
            initHost(context, type);
        } else {
            initHost(context, "release");
        }
        //cos
        transformUrl = ApiUrls.microservicesUrl() + "/zj-infra/cos/get/cos/transform";
        // Passes the transform URL to the COS service config so it uses the same environment
        // chosen above.
        QBCCosServiceCfg.instance(context).setTransformUrl(transformUrl);
        // Copied last, so it reflects the terminal value chosen by the app-type branch.
        terminal_zh = "" + terminal;
    }

    /**
     * Always assigns ApiUrls, appBuildType and CLIENTID, so calling it again switches the
     * environment completely. For example, "local" gives appBuildType 3, QBCLocalApiUrls and
     * cclientId.
     */
    public static void initHost(Context context, String type) {
        // A switch on a String throws NullPointerException if type is null. Callers in this class
        // pass either a non-null default or "release".
        switch (type) {
            case "release":
                appBuildType = 1;
                ApiUrls = new QBCOnlineApiUrls();
                CLIENTID = clientId;//登录的接口id
                break;
            case "preRelease":
                appBuildType = 2;
                ApiUrls = new QBCPreApiUrls();
                CLIENTID = cclientId;//ca
                // Every non-release branch points BJCASDK at the INTEGRATE environment. The
                // release and default branches do not call setServerUrl here.
                BJCASDK.getInstance().setServerUrl(EnvType.INTEGRATE);//测试环境
                break;
            case "debug":
                appBuildType = 3;
                ApiUrls = new QBCTestApiUrls();
                CLIENTID = cclientId;//ca

                BJCASDK.getInstance().setServerUrl(EnvType.INTEGRATE);//测试环境
                break;
            case "local":
                // This machine: the server address comes from the qbc.server setting.
                appBuildType = 3;
                ApiUrls = new QBCLocalApiUrls();
                CLIENTID = cclientId;//ca
                BJCASDK.getInstance().setServerUrl(EnvType.INTEGRATE);//测试环境
                break;
            case "ShenXin":
                appBuildType = 4;
                ApiUrls = new QBCHwApiUrls();
                CLIENTID = cclientId;//ca
                BJCASDK.getInstance().setServerUrl(EnvType.INTEGRATE);//测试环境
                break;
            // Any unrecognised name, such as a misspelt saved preference, behaves exactly like
            // "release".
            default:
                appBuildType = 1;
                ApiUrls = new QBCOnlineApiUrls();
                CLIENTID = clientId;//登录的接口id
                break;
        }
    }

    /**
     * 邀请权限
     */

    public static boolean has_yaoqing_permission() {
        // Starts false. It becomes true only if some "AN-D-ACCESS" parent has a child coded
        // "AN-D-ACCESS-006".
        boolean hasPermission = false;
        // A null or empty menu list skips the scan and returns false, for example before the menu
        // has been loaded.
        if (QBCAPPMenuBeans != null && QBCAPPMenuBeans.size() > 0) {
            for (int i = 0; i < QBCAPPMenuBeans.size(); i++) {
                // More than one top-level entry can carry this code. The loop has no break, so
                // every such parent is checked.
                if (QBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-ACCESS")) {
                    List<QBCAPPMenuBean.ChildrenBean> childrenBeans = QBCAPPMenuBeans.get(i).getChildren();
                    // A matching parent with no children grants nothing and the outer scan
                    // continues.
                    if (childrenBeans != null) {
                        for (int j = 0; j < childrenBeans.size(); j++) {
                            if (childrenBeans.get(j).getResourceCode().equals("AN-D-ACCESS-006")) {
                                hasPermission = true;
                            }
                        }
                    }
                }

            }
        }
        // A match in any matching parent is enough. Once true, the flag is never reset.
        return hasPermission;
    }

    /**
     * 西药按钮 权限
     */

    public static boolean has_Xiyao_permission() {
        // Same two-level scan as the invite check, looking for child code "AN-D-ACCESS-001" under
        // an "AN-D-ACCESS" parent.
        boolean hasPermission = false;
        if (QBCAPPMenuBeans != null && QBCAPPMenuBeans.size() > 0) {
            for (int i = 0; i < QBCAPPMenuBeans.size(); i++) {
                if (QBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-ACCESS")) {
                    List<QBCAPPMenuBean.ChildrenBean> childrenBeans = QBCAPPMenuBeans.get(i).getChildren();
                    if (childrenBeans != null) {
                        for (int j = 0; j < childrenBeans.size(); j++) {
                            if (childrenBeans.get(j).getResourceCode().equals("AN-D-ACCESS-001")) {
                                hasPermission = true;
                            }
                        }
                    }
                }

            }
        }
        return hasPermission;
    }

    /**
     * 中药 权限
     */

    public static boolean has_Zhongyao_permission() {
        // Same two-level scan, looking for child code "AN-D-ACCESS-002". A child with this code
        // under any other parent does not count.
        boolean hasPermission = false;
        if (QBCAPPMenuBeans != null && QBCAPPMenuBeans.size() > 0) {
            for (int i = 0; i < QBCAPPMenuBeans.size(); i++) {
                if (QBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-ACCESS")) {
                    List<QBCAPPMenuBean.ChildrenBean> childrenBeans = QBCAPPMenuBeans.get(i).getChildren();
                    if (childrenBeans != null) {
                        for (int j = 0; j < childrenBeans.size(); j++) {
                            if (childrenBeans.get(j).getResourceCode().equals("AN-D-ACCESS-002")) {
                                hasPermission = true;
                            }
                        }
                    }
                }

            }
        }
        return hasPermission;
    }

    /**
     * 检查检验 权限
     */

    public static boolean has_JianchaJianyan_permission() {
        // Same two-level scan, looking for child code "AN-D-ACCESS-003" under an "AN-D-ACCESS"
        // parent.
        boolean hasPermission = false;
        if (QBCAPPMenuBeans != null && QBCAPPMenuBeans.size() > 0) {
            for (int i = 0; i < QBCAPPMenuBeans.size(); i++) {
                if (QBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-ACCESS")) {
                    List<QBCAPPMenuBean.ChildrenBean> childrenBeans = QBCAPPMenuBeans.get(i).getChildren();
                    if (childrenBeans != null) {
                        for (int j = 0; j < childrenBeans.size(); j++) {
                            if (childrenBeans.get(j).getResourceCode().equals("AN-D-ACCESS-003")) {
                                hasPermission = true;
                            }
                        }
                    }
                }

            }
        }
        return hasPermission;
    }

    /**
     * 写病例 权限
     */

    public static boolean has_Xiebingli_permission() {
        // Same two-level scan, looking for child code "AN-D-ACCESS-005". Code 004 is checked by
        // the archive-edit method below, so the numbers here are not in method order.
        boolean hasPermission = false;
        if (QBCAPPMenuBeans != null && QBCAPPMenuBeans.size() > 0) {
            for (int i = 0; i < QBCAPPMenuBeans.size(); i++) {
                if (QBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-ACCESS")) {
                    List<QBCAPPMenuBean.ChildrenBean> childrenBeans = QBCAPPMenuBeans.get(i).getChildren();
                    if (childrenBeans != null) {
                        for (int j = 0; j < childrenBeans.size(); j++) {
                            if (childrenBeans.get(j).getResourceCode().equals("AN-D-ACCESS-005")) {
                                hasPermission = true;
                            }
                        }
                    }
                }

            }
        }
        return hasPermission;
    }

    /**
     * 编辑档案权限
     */

    public static boolean has_EditInfo_permission() {
        // Same two-level scan, looking for child code "AN-D-ACCESS-004" under an "AN-D-ACCESS"
        // parent.
        boolean hasPermission = false;
        if (QBCAPPMenuBeans != null && QBCAPPMenuBeans.size() > 0) {
            for (int i = 0; i < QBCAPPMenuBeans.size(); i++) {
                if (QBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-ACCESS")) {
                    List<QBCAPPMenuBean.ChildrenBean> childrenBeans = QBCAPPMenuBeans.get(i).getChildren();
                    if (childrenBeans != null) {
                        for (int j = 0; j < childrenBeans.size(); j++) {
                            if (childrenBeans.get(j).getResourceCode().equals("AN-D-ACCESS-004")) {
                                hasPermission = true;
                            }
                        }
                    }
                }

            }
        }
        return hasPermission;
    }

    /**
     * 我的视频权限
     */

    public static boolean has_HomeVideo_permission() {
        // Same two-level scan, looking for child code "AN-D-ACCESS-007". The all-videos check
        // below uses 008 separately, so having one does not imply the other.
        boolean hasPermission = false;
        if (QBCAPPMenuBeans != null && QBCAPPMenuBeans.size() > 0) {
            for (int i = 0; i < QBCAPPMenuBeans.size(); i++) {
                if (QBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-ACCESS")) {
                    List<QBCAPPMenuBean.ChildrenBean> childrenBeans = QBCAPPMenuBeans.get(i).getChildren();
                    if (childrenBeans != null) {
                        for (int j = 0; j < childrenBeans.size(); j++) {
                            if (childrenBeans.get(j).getResourceCode().equals("AN-D-ACCESS-007")) {
                                hasPermission = true;
                            }
                        }
                    }
                }

            }
        }
        return hasPermission;
    }

    /**
     * 所有视频权限
     */

    public static boolean has_UserVideo_permission() {
        // Same two-level scan, looking for child code "AN-D-ACCESS-008" under an "AN-D-ACCESS"
        // parent.
        boolean hasPermission = false;
        if (QBCAPPMenuBeans != null && QBCAPPMenuBeans.size() > 0) {
            for (int i = 0; i < QBCAPPMenuBeans.size(); i++) {
                if (QBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-ACCESS")) {
                    List<QBCAPPMenuBean.ChildrenBean> childrenBeans = QBCAPPMenuBeans.get(i).getChildren();
                    if (childrenBeans != null) {
                        for (int j = 0; j < childrenBeans.size(); j++) {
                            if (childrenBeans.get(j).getResourceCode().equals("AN-D-ACCESS-008")) {
                                hasPermission = true;
                            }
                        }
                    }
                }

            }
        }
        return hasPermission;
    }

    /**
     * 患者住院权限
     */

    public static boolean has_Patientzhuyuan_permission() {
        // Same two-level scan, looking for child code "AN-D-ACCESS-009" under an "AN-D-ACCESS"
        // parent.
        boolean hasPermission = false;
        if (QBCAPPMenuBeans != null && QBCAPPMenuBeans.size() > 0) {
            for (int i = 0; i < QBCAPPMenuBeans.size(); i++) {
                if (QBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-ACCESS")) {
                    List<QBCAPPMenuBean.ChildrenBean> childrenBeans = QBCAPPMenuBeans.get(i).getChildren();
                    if (childrenBeans != null) {
                        for (int j = 0; j < childrenBeans.size(); j++) {
                            if (childrenBeans.get(j).getResourceCode().equals("AN-D-ACCESS-009")) {
                                hasPermission = true;
                            }
                        }
                    }
                }

            }
        }
        return hasPermission;
    }

    /**
     * 患者门诊权限
     */

    public static boolean has_Patientmenzhen_permission() {
        // Same two-level scan, looking for child code "AN-D-ACCESS-010" under an "AN-D-ACCESS"
        // parent.
        boolean hasPermission = false;
        if (QBCAPPMenuBeans != null && QBCAPPMenuBeans.size() > 0) {
            for (int i = 0; i < QBCAPPMenuBeans.size(); i++) {
                if (QBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-ACCESS")) {
                    List<QBCAPPMenuBean.ChildrenBean> childrenBeans = QBCAPPMenuBeans.get(i).getChildren();
                    if (childrenBeans != null) {
                        for (int j = 0; j < childrenBeans.size(); j++) {
                            if (childrenBeans.get(j).getResourceCode().equals("AN-D-ACCESS-010")) {
                                hasPermission = true;
                            }
                        }
                    }
                }

            }
        }
        return hasPermission;
    }


    /**
     * 患者转病权限
     */

    public static boolean has_Patientzhuanbing_permission() {
        // Same two-level scan, looking for child code "AN-D-ACCESS-011" under an "AN-D-ACCESS"
        // parent.
        boolean hasPermission = false;
        if (QBCAPPMenuBeans != null && QBCAPPMenuBeans.size() > 0) {
            for (int i = 0; i < QBCAPPMenuBeans.size(); i++) {
                if (QBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-ACCESS")) {
                    List<QBCAPPMenuBean.ChildrenBean> childrenBeans = QBCAPPMenuBeans.get(i).getChildren();
                    if (childrenBeans != null) {
                        for (int j = 0; j < childrenBeans.size(); j++) {
                            if (childrenBeans.get(j).getResourceCode().equals("AN-D-ACCESS-011")) {
                                hasPermission = true;
                            }
                        }
                    }
                }

            }
        }
        return hasPermission;
    }

    /**
     * 患者标签权限
     */

    public static boolean has_Patientbiaoqian_permission() {
        // Same two-level scan, looking for child code "AN-D-ACCESS-012". Matching uses equals, so
        // the code must match exactly, including case.
        boolean hasPermission = false;
        if (QBCAPPMenuBeans != null && QBCAPPMenuBeans.size() > 0) {
            for (int i = 0; i < QBCAPPMenuBeans.size(); i++) {
                if (QBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-ACCESS")) {
                    List<QBCAPPMenuBean.ChildrenBean> childrenBeans = QBCAPPMenuBeans.get(i).getChildren();
                    if (childrenBeans != null) {
                        for (int j = 0; j < childrenBeans.size(); j++) {
                            if (childrenBeans.get(j).getResourceCode().equals("AN-D-ACCESS-012")) {
                                hasPermission = true;
                            }
                        }
                    }
                }

            }
        }
        return hasPermission;
    }

}
