/*
 * Wraps one WeChat SDK handle and sends requests through it: a payment built from order fields the
 * caller supplies, a launch of a released mini program, and an image share to a chat or to the
 * timeline. The constructor creates and registers the handle, and every public method builds one
 * request object and passes it to sendReq without waiting for a result. Both gosmallapp overloads
 * first save a gotype string in shared preferences under "Wxgotype", so code that handles the
 * WeChat response later can read which flow started it.
 */
package com.ak.zjjk.zjjkqbc.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.ak.commonlibrary.utils.SPUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.utils.IsInstallWeChatOrAliPay;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付的
 *
 */
public class WinXinPay {

    /**
     * The only handle any method sends through; it is set once in the constructor, so every call
     * reuses the same registration.
     */
    private IWXAPI api;

    public WinXinPay(Context context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, null);
        //注册微信
        api.registerApp("WECHAT_APP_ID");
    }


    /**
     * 是否安装微信客户端
     *
     * @return
     */
    public boolean haweixin() {
        boolean has;
        // Asks the SDK handle, not the package manager, whether WeChat is present; on false it
        // also shows a centered toast, so callers need not show their own message.
        if (api.isWXAppInstalled()) {
            has = true;
        } else {
            has = false;
            ToastCenterUtils.toastCentershow("暂未安装微信客户端");
        }
        return has;
    }

    //微信支付请求
    public void pay(String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
        // The seven values are copied unchanged into PayReq and are not checked here, so sign must
        // already match the other fields for WeChat to accept the payment.
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        //这个方法，会把签名请求到微信，去请求是否支付成功的
        api.sendReq(request);
    }

    //Id：原始ID path：路径 gotype：微信响应识别类型，0：默认，1微信支付分享使用
    public void gosmallapp(String Id, String path, Context context, String gotype) {
        // Returns before touching preferences, so when WeChat is missing the gotype stored by an
        // earlier launch stays in place.
        if (!IsInstallWeChatOrAliPay.isWeixinAvilible(context)) {
            ToastCenterUtils.toastCentershow(context, "该功能需跳转到微信小程序，未检测到微信客户端");
            return;
        }
        // Saved before sendReq so the value is already stored when the response comes back.
        SPUtils.put(context, "Wxgotype", "Wxgotype", gotype);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = Id; // 填小程序原始id
        req.path = path; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    //Id：原始ID path：路径
    public void gosmallapp(String Id, String path, Context context) {
        if (!IsInstallWeChatOrAliPay.isWeixinAvilible(context)) {
            ToastCenterUtils.toastCentershow(context, "该功能需跳转到微信小程序，未检测到微信客户端");
            return;
        }
        // Same flow as the four-argument overload with gotype fixed to "0", the default type.
        SPUtils.put(context, "Wxgotype", "Wxgotype", "0");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = Id; // 填小程序原始id
        req.path = path; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 微信分享
     *
     * @param bmp
     */
    //微信好友
    public void WXfXImg(Bitmap bmp) {
        // 初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(bmp);
        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Both share methods use this same transaction tag, so the tag alone does not tell a chat
        // share from a timeline share.
        req.transaction = "tpimg";
        req.message = msg;
        // The scene is the only field that differs between this method and PYQfXImg.
        req.scene = SendMessageToWX.Req.WXSceneSession;//好友
        req.userOpenId = "";
        //		调用api接口，发送数据到微信
        api.sendReq(req);
    }

    //微信朋友圈
    public void PYQfXImg(Bitmap bmp) {
        // 初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(bmp);
        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "tpimg";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline; //朋友圈
        req.userOpenId = "";
        //		调用api接口，发送数据到微信
        api.sendReq(req);
    }

}
