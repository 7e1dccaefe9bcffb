/*
 * Turns known H5 page paths into full web addresses and opens them in QBCBroserActivity, either as
 * a separate screen or as a View embedded in the caller. Each launch method first calls
 * getBrowserUrl. It prefixes the matching path with QBCAppConfig.ApiUrls.h5Url() and appends query
 * parameters taken from the caller's map in a fixed order per page. Everything is static and no
 * mutable state is shared between calls, so the methods can be called in any order. A path that
 * matches no constant is returned unchanged, so full addresses can be passed through the same
 * entry points.
 */
package com.ak.zjjk.zjjkqbc.activity.web;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;

import java.io.Serializable;
import java.util.Map;

/**
 * The string constants double as the case labels in getBrowserUrl, so a caller must pass exactly
 * one of them, including any query text it already carries. A new page needs both a constant and a
 * case here; otherwise it falls to the default branch and gets no h5Url prefix.
 */
public class QBCUrlH5Config {
    /**
     * 协议字符串
     */
    public static final String protocol = "/protocol";

    /**
     * 签约管理->家庭医生签约H5字符串
     */
    public static final String signmain = "/doctor/sign-family-home?takeOverFlag=1";

    /**
     * 转诊项目H5字符串
     */
    public static final String receivereferral = "/cooperation/receive-referral";

    /**
     * 健康档案字符串
     */
    public static final String healthinfo = "/health-plan/health-info";

    /**
     * 发起转诊详情
     */
    public static final String detai = "/cooperation/initiate-referral-detail";


    /**
     * 表单页面
     */
    public static final String renderform = "/render-form";

    /**
     * 健康教育资料
     */
    public static final String renderarticle = "/render-article";

    /**
     * 健康教育资料(信息发布)
     */
    public static final String informationarticle = "/information-article";

    /**
     * 慢病随访--高血压
     */
    public static final String highbloodpressure = "/chronic/high-blood-pressure";

    /**
     * 糖尿病
     */
    public static final String diabetes = "/chronic/diabetes";

    /**
     * 脑卒中
     */
    public static final String apoplexy = "/chronic/apoplexy";

    /**
     * 高血压筛查
     */
    public static final String highscreeningdetail = "/chronic/high-screening-detail";

    /**
     * 高血压随访评估表
     */
    public static final String hypertensionfollowup = "/chronic/hypertension-follow-up";

    /**
     * 糖尿病随访评估表
     */
    public static final String diabetesfollowup = "/chronic/diabetes-follow-up";

    /**
     * 心脏病管理评估表
     */
    public static final String heartfollowup = "/chronic/heart-disease-follow-up";

    /**
     * 脑卒中风险评估矩
     */
    public static final String strokefollowup = "/chronic/stroke-disease-follow-up";

    /**
     * 慢阻肺病评估矩
     */
    public static final String copdfollowup = "/chronic/copd-disease-follow-up";

    /**
     * 高血压筛查评估矩
     */
    public static final String highscreeningfollowup = "/chronic/high-screening-follow-up";

    /**
     * 功能: 跳转到H5页面<br/>
     *
     * @param activity 上下文
     * @param url      跳转的页面地址
     */
    public static void toBrowser(@NonNull Context activity, @NonNull String url) {
        // Passing a null map means getBrowserUrl adds only the fixed parameters. For example
        // protocol becomes "<h5Url>/protocol?terminal=<terminal>", and every chronic page becomes
        // its bare path with no query.
        toBrowser(activity, url, null);
    }

    public static void toBrowser(@NonNull Context activity, @NonNull String url, Map<String, Object> fromParams) {
        // getBrowserUrl runs twice with the same arguments, and both results go to toActivity. The
        // map is also handed over unchanged, so the activity receives the raw parameters alongside
        // the built address.
        QBCBroserActivity.toActivity(activity, getBrowserUrl(activity, url, fromParams), getBrowserUrl(activity, url, fromParams), fromParams);
    }

    /**
     * Hosts QBCBroserActivity inside the calling activity instead of opening a new screen, and
     * returns the embedded window's root View for the caller to attach to its own layout. A new
     * LocalActivityManager is created on each call.
     */
    public static View toBrowser_View(Activity activity, String url, Map<String, Object> fromParams, Bundle savedInstanceState) {
        String goUrl = getBrowserUrl(activity, url, fromParams);
        // The true argument puts the manager in single mode, so only one embedded activity is kept
        // running at a time within this manager.
        LocalActivityManager mLocalActivityManager = new LocalActivityManager(activity, true);
        // Must run before startActivity so the manager is in the created state and can restore any
        // embedded activity state from the saved bundle, which may be null on a first launch.
        mLocalActivityManager.dispatchCreate(savedInstanceState);
        Intent intent = new Intent(activity, QBCBroserActivity.class);
        intent.putExtra("BrowserUrl", goUrl);
        // The same address is stored under both "BrowserUrl" and "type", matching the two
        // identical values toBrowser passes to toActivity.
        intent.putExtra("type", goUrl);
        // The cast throws ClassCastException if the caller's map implementation is not
        // Serializable, and HashMap is. A null map casts without error.
        intent.putExtra("PARAMS", (Serializable) fromParams);
        // The flag is the string "1", not a boolean, and it is the only extra that differs from
        // the toBrowser route.
        intent.putExtra("isFragment", "1");
        // startActivity returns the Window of the started activity, and its decor view holds the
        // page's whole view tree.
        Window window = mLocalActivityManager.startActivity("QBCBroserActivity", intent);
        return window.getDecorView();
    }

    /**
     * H5跳转Url
     *
     * @param activity   上下文
     * @param url        页面路径
     * @param fromParams 拼接到地址上的参数
     * @return 完整的H5地址,未知路径原样返回
     */
    public static String getBrowserUrl(@NonNull Context activity, @NonNull String url, Map<String, Object> fromParams) {
        // The empty string is what comes back if anything inside the try throws before a branch
        // assigns a value. For example, a null url makes the String switch throw
        // NullPointerException, which the catch swallows, so the result is "".
        String tempUrl = "";
        try {
            // A switch on a String compares with equals, so only exact, case-sensitive matches
            // with the constants select a page.
            switch (url) {
                case protocol:
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + protocol;
                    // The terminal parameter is always added, so any later parameter joins with
                    // "&".
                    tempUrl += "?terminal=" + QBCAppConfig.terminal;
                    if (fromParams != null && fromParams.containsKey("protocolType")) {
                        // Values are appended through string conversion without encoding.
                        // {protocolType=2} gives
                        // "<h5Url>/protocol?terminal=<terminal>&protocolType=2", and a key mapped
                        // to null gives "protocolType=null".
                        tempUrl += "&protocolType=" + fromParams.get("protocolType");
                    }
                    break;
                case signmain:
                    // The signmain constant already ends with "?takeOverFlag=1", so nothing is
                    // appended and the map is ignored.
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + signmain;
                    break;
                case receivereferral:
                    // receivereferral takes no parameters, and any map is ignored.
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + receivereferral;
                    break;
                case healthinfo:
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + healthinfo;
                    // This branch writes "Android" with a capital A, while renderform and the
                    // article pages use "android". With {historyId=9} the result is
                    // "<h5Url>/health-plan/health-info?source=Android&historyId=9".
                    tempUrl += "?source=Android";
                    if (fromParams != null && fromParams.containsKey("historyId")) {
                        tempUrl += "&historyId=" + fromParams.get("historyId");
                    }
                    break;
                case detai:
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + detai;
                    // id is the only parameter here, so it opens the query with "?"; without id
                    // the address has no query at all.
                    if (fromParams != null && fromParams.containsKey("id")) {
                        tempUrl += "?id=" + fromParams.get("id");
                    }
                    break;
                case renderform:
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + renderform;
                    // The parameter order is fixed by the code, not by map order. {editType=1,
                    // id=3} gives "<h5Url>/render-form?source=android&id=3&editType=1".
                    tempUrl += "?source=android";
                    if (fromParams != null) {
                        if (fromParams.containsKey("id")) {
                            tempUrl += "&id=" + fromParams.get("id");
                        }
                        if (fromParams.containsKey("editType")) {
                            tempUrl += "&editType=" + fromParams.get("editType");
                        }
                    }
                    break;
                case renderarticle:
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + renderarticle;
                    tempUrl += "?source=android";
                    if (fromParams != null) {
                        if (fromParams.containsKey("id")) {
                            tempUrl += "&id=" + fromParams.get("id");
                        }
                        if (fromParams.containsKey("editType")) {
                            tempUrl += "&editType=" + fromParams.get("editType");
                        }
                        // renderarticle adds type after id and editType. {id=4, type=2} gives
                        // "<h5Url>/render-article?source=android&id=4&type=2".
                        if (fromParams.containsKey("type")) {
                            tempUrl += "&type=" + fromParams.get("type");
                        }
                    }
                    break;
                case informationarticle:
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + informationarticle;
                    tempUrl += "?source=android";
                    if (fromParams != null) {
                        if (fromParams.containsKey("id")) {
                            // The caller's "id" key is renamed to "informationId" in the address,
                            // so {id=8} yields "&informationId=8".
                            tempUrl += "&informationId=" + fromParams.get("id");
                        }
                        if (fromParams.containsKey("editType")) {
                            tempUrl += "&editType=" + fromParams.get("editType");
                        }
                    }
                    break;
                case highbloodpressure:
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + highbloodpressure;
                    if (fromParams != null) {
                        // Whichever parameter comes first opens the query with "?" and the rest
                        // use "&", so a map {id=5} without archiveId gives
                        // "<h5Url>/chronic/high-blood-pressure?id=5". The same holds for every
                        // chronic case below.
                        if (fromParams.containsKey("archiveId")) {
                            // archiveId is checked first and the path holds no "?", so it can
                            // always start the query directly. The later keys need the contains
                            // test because archiveId may be absent.
                            tempUrl += "?archiveId=" + fromParams.get("archiveId");
                        }
                        if (fromParams.containsKey("id")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "id=" + fromParams.get("id");
                        }
                        if (fromParams.containsKey("detail")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "detail=" + fromParams.get("detail");
                        }
                        if (fromParams.containsKey("bizId")) {
                            // A map holding none of the four keys leaves the bare path. Keys other
                            // than archiveId, id, detail and bizId are ignored.
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "bizId=" + fromParams.get("bizId");
                        }
                    }
                    break;
                case diabetes:
                    // Same four-key rule as highbloodpressure. {archiveId=1, bizId=7} gives
                    // "<h5Url>/chronic/diabetes?archiveId=1&bizId=7".
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + diabetes;
                    if (fromParams != null) {
                        if (fromParams.containsKey("archiveId")) {
                            tempUrl += "?archiveId=" + fromParams.get("archiveId");
                        }
                        if (fromParams.containsKey("id")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "id=" + fromParams.get("id");
                        }
                        if (fromParams.containsKey("detail")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "detail=" + fromParams.get("detail");
                        }
                        if (fromParams.containsKey("bizId")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "bizId=" + fromParams.get("bizId");
                        }
                    }
                    break;
                case apoplexy:
                    // With {detail=true} alone, detail opens the query:
                    // "<h5Url>/chronic/apoplexy?detail=true".
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + apoplexy;
                    if (fromParams != null) {
                        if (fromParams.containsKey("archiveId")) {
                            tempUrl += "?archiveId=" + fromParams.get("archiveId");
                        }
                        if (fromParams.containsKey("id")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "id=" + fromParams.get("id");
                        }
                        if (fromParams.containsKey("detail")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "detail=" + fromParams.get("detail");
                        }
                        if (fromParams.containsKey("bizId")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "bizId=" + fromParams.get("bizId");
                        }
                    }
                    break;
                case highscreeningdetail:
                    // A screening detail page built from {archiveId=2, id=6} becomes
                    // "<h5Url>/chronic/high-screening-detail?archiveId=2&id=6".
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + highscreeningdetail;
                    if (fromParams != null) {
                        if (fromParams.containsKey("archiveId")) {
                            tempUrl += "?archiveId=" + fromParams.get("archiveId");
                        }
                        if (fromParams.containsKey("id")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "id=" + fromParams.get("id");
                        }
                        if (fromParams.containsKey("detail")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "detail=" + fromParams.get("detail");
                        }
                        if (fromParams.containsKey("bizId")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "bizId=" + fromParams.get("bizId");
                        }
                    }
                    break;
                case hypertensionfollowup:
                    // The follow-up assessment pages from here on use the same four keys in the
                    // same order: archiveId, id, detail, bizId.
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + hypertensionfollowup;
                    if (fromParams != null) {
                        if (fromParams.containsKey("archiveId")) {
                            tempUrl += "?archiveId=" + fromParams.get("archiveId");
                        }
                        if (fromParams.containsKey("id")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "id=" + fromParams.get("id");
                        }
                        if (fromParams.containsKey("detail")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "detail=" + fromParams.get("detail");
                        }
                        if (fromParams.containsKey("bizId")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "bizId=" + fromParams.get("bizId");
                        }
                    }
                    break;
                case diabetesfollowup:
                    // {id=5, detail=1} gives "<h5Url>/chronic/diabetes-follow-up?id=5&detail=1",
                    // because id finds no "?" and opens the query.
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + diabetesfollowup;
                    if (fromParams != null) {
                        if (fromParams.containsKey("archiveId")) {
                            tempUrl += "?archiveId=" + fromParams.get("archiveId");
                        }
                        if (fromParams.containsKey("id")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "id=" + fromParams.get("id");
                        }
                        if (fromParams.containsKey("detail")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "detail=" + fromParams.get("detail");
                        }
                        if (fromParams.containsKey("bizId")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "bizId=" + fromParams.get("bizId");
                        }
                    }
                    break;
                case heartfollowup:
                    // For a null map the heart follow-up address is just
                    // "<h5Url>/chronic/heart-disease-follow-up".
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + heartfollowup;
                    if (fromParams != null) {
                        if (fromParams.containsKey("archiveId")) {
                            tempUrl += "?archiveId=" + fromParams.get("archiveId");
                        }
                        if (fromParams.containsKey("id")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "id=" + fromParams.get("id");
                        }
                        if (fromParams.containsKey("detail")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "detail=" + fromParams.get("detail");
                        }
                        if (fromParams.containsKey("bizId")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "bizId=" + fromParams.get("bizId");
                        }
                    }
                    break;
                case strokefollowup:
                    // {bizId=3, archiveId=1} still puts archiveId first:
                    // "<h5Url>/chronic/stroke-disease-follow-up?archiveId=1&bizId=3".
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + strokefollowup;
                    if (fromParams != null) {
                        if (fromParams.containsKey("archiveId")) {
                            tempUrl += "?archiveId=" + fromParams.get("archiveId");
                        }
                        if (fromParams.containsKey("id")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "id=" + fromParams.get("id");
                        }
                        if (fromParams.containsKey("detail")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "detail=" + fromParams.get("detail");
                        }
                        if (fromParams.containsKey("bizId")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "bizId=" + fromParams.get("bizId");
                        }
                    }
                    break;
                case copdfollowup:
                    // For the COPD follow-up page, a duplicate key cannot occur because a Map
                    // holds each key once, so each parameter appears at most once.
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + copdfollowup;
                    if (fromParams != null) {
                        if (fromParams.containsKey("archiveId")) {
                            tempUrl += "?archiveId=" + fromParams.get("archiveId");
                        }
                        if (fromParams.containsKey("id")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "id=" + fromParams.get("id");
                        }
                        if (fromParams.containsKey("detail")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "detail=" + fromParams.get("detail");
                        }
                        if (fromParams.containsKey("bizId")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "bizId=" + fromParams.get("bizId");
                        }
                    }
                    break;
                case highscreeningfollowup:
                    // With all four keys present the result is
                    // "<h5Url>/chronic/high-screening-follow-up?archiveId=a&id=b&detail=c&bizId=d".
                    tempUrl = QBCAppConfig.ApiUrls.h5Url() + highscreeningfollowup;
                    if (fromParams != null) {
                        if (fromParams.containsKey("archiveId")) {
                            tempUrl += "?archiveId=" + fromParams.get("archiveId");
                        }
                        if (fromParams.containsKey("id")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "id=" + fromParams.get("id");
                        }
                        if (fromParams.containsKey("detail")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "detail=" + fromParams.get("detail");
                        }
                        if (fromParams.containsKey("bizId")) {
                            tempUrl += (tempUrl.contains("?") ? "&" : "?") + "bizId=" + fromParams.get("bizId");
                        }
                    }
                    break;
                default:
                    // Any other string, such as a full address, is returned as given. It gets no
                    // h5Url prefix and no map parameters.
                    tempUrl = url;
                    break;
            }
        } catch (Exception ex) {
        }
        // Holds the built address from whichever branch matched, or "" when an exception was
        // swallowed above.
        return tempUrl;
    }
}
