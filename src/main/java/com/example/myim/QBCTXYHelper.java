/*
 * A process-wide singleton that logs the user in to Tencent's TUI login service, tracks whether
 * login succeeded, forwards IM events to the app and starts video calls and meeting rooms. doLogin
 * saves the credentials, registers a login listener and a simple-message listener on its first
 * run, then calls TUILogin.login; only the success callback sets isLogin. Each of the three call
 * methods refuses to start while isLogin is false, then requests storage, audio and camera
 * permissions and starts only when they are granted. Events reach the app through
 * mThridCallBackInterface as a type string plus two value strings. context must be set through
 * init or setContext before login or any call.
 */
package com.example.myim;

import android.Manifest;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.liteav.trtccalling.TUICalling;
import com.tencent.liteav.trtccalling.TUICallingImpl;
import com.tencent.liteav.trtccalling.model.TRTCCalling;
import com.tencent.liteav.trtccalling.ui.base.Status;
import com.tencent.liteav.tuiroom.TUIRoom;
import com.tencent.liteav.tuiroom.model.TUIRoomCoreDef;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;

import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

public class QBCTXYHelper {
    private Context context;

    /**
     * Single channel to the host app: type names the event ("Login", "outLogin",
     * "onRecvC2CTextMessage") and the other two strings carry its data, e.g. ("Login", "0", "").
     */
    public interface ThridCallBackInterface {
        void zjjkThridCallBackInterface(String type, String result, String value);
    }

    private static int sdkAppID = 1400716036;

    public String account = "";
    public String pwd = "";
    /**
     * Set true only by doLoginCall from the login success callback and false only by doLoginout; a
     * failed login leaves it unchanged, and all three call methods check it first.
     */
    public boolean isLogin = false;
    public String dialoguleId = "";
    private static String TAG = "QBCTXYHelper";

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 第三方音视频服务
     */
    public ThridCallBackInterface mThridCallBackInterface;

    public void setmThridCallBackInterface(ThridCallBackInterface curThridCallBackInterface) {
        mThridCallBackInterface = curThridCallBackInterface;
    }


    /**
     * Created on the first getInstance call and kept for the process; the private constructor
     * means every caller shares the same context, credentials and callback.
     */
    private static QBCTXYHelper mTXYHelper = null;

    private QBCTXYHelper() {
    }

    public static QBCTXYHelper getInstance() {
        if (null == mTXYHelper) {
            mTXYHelper = new QBCTXYHelper();
        }
        return mTXYHelper;
    }


    /**
     * 初始化
     */
    public void init(Context context) {
        this.getInstance().context = context;
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_DEBUG);
    }


    public void doLoginout() {


        try {
            // Cleared before logout so the call methods refuse at once even if logout throws; the
            // listeners added in doLogin are not removed, so a later doLogin reuses them.
            isLogin = false;
            TUILogin.logout(null);

        } catch (Exception e) {
        }
    }


    /**
     * Stores account and token first because the success callback reads the fields, not the
     * parameters. The login listener is added once per process, so repeated logins report
     * "outLogin" once.
     */
    public void doLogin(String lodaccount, String lodToken) {

        this.account = lodaccount;
        this.pwd = lodToken;
        if (loginListener == null) {
            loginListener = new TUILoginListener() {
                @Override
                public void onConnecting() {
                    super.onConnecting();
                    Log.e(TAG, "onConnecting: ");
                }

                @Override
                public void onConnectSuccess() {
                    super.onConnectSuccess();
                    Log.e(TAG, "onConnectSuccess: ");
                }

                @Override
                public void onConnectFailed(int errorCode, String errorMsg) {
                    super.onConnectFailed(errorCode, errorMsg);
                    Log.e(TAG, "onConnectFailed: ");
                }

                // Of the listener's events, only being kicked offline reaches the app, as
                // "outLogin"; isLogin stays as it was until doLoginout runs.
                @Override
                public void onKickedOffline() {
                    super.onKickedOffline();
                    Log.e(TAG, "onKickedOffline: ");
                    if (mThridCallBackInterface != null) {
                        mThridCallBackInterface.zjjkThridCallBackInterface("outLogin", "0", "");
                    }
                }

                @Override
                public void onUserSigExpired() {
                    super.onUserSigExpired();
                    Log.e(TAG, "onUserSigExpired: ");
                }

            };
            TUILogin.addLoginListener(loginListener);
        }
        // Uses the context field, so it must already be set. On error the code only logs; the app
        // gets no callback and isLogin keeps its previous value.
        TUILogin.login(context, sdkAppID, lodaccount, lodToken, new TUICallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "登录onSuccess: " + account);

                // Marks the session as logged in before notifying the app, so a "Login" handler
                // can start a call straight away.
                doLoginCall(account, pwd);

                if (mThridCallBackInterface != null) {
                    mThridCallBackInterface.zjjkThridCallBackInterface("Login", "0", "");
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.d(TAG, "errorCode: " + errorCode + " errorMsg:" + errorMsg);
            }
        });

        if (v2TIMSimpleMsgListener == null) {
            v2TIMSimpleMsgListener = new V2TIMSimpleMsgListener() {
                /**
                 * @param msgID  消息 ID
                 * @param sender 发送者信息
                 * @param text   文本消息
                 */
                @Override
                public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                    super.onRecvC2CTextMessage(msgID, sender, text);
                    String curmsgid = "";
                    try {
                        JSONObject mJSONObject = new JSONObject(text);

                        // Only JSON text with a "msg" key is forwarded, with the whole text as
                        // result and the msg value as value; e.g. {"msg":"abc"} gives
                        // ("onRecvC2CTextMessage", text, "abc"). JSON without "msg" forwards
                        // nothing.
                        if (mJSONObject.has("msg")) {

                            curmsgid = mJSONObject.getString("msg");

                            if (mThridCallBackInterface != null) {
                                mThridCallBackInterface.zjjkThridCallBackInterface("onRecvC2CTextMessage", text, curmsgid);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached when the text is not JSON or "msg" is not a string; curmsgid is
                        // then still empty, so the app gets the event with empty result and value.
                        if (mThridCallBackInterface != null) {
                            mThridCallBackInterface.zjjkThridCallBackInterface("onRecvC2CTextMessage", curmsgid, curmsgid);
                        }

                    }

                }

                /**
                 * 接收自定义二进制消息
                 *
                 * @param msgID      消息 ID
                 * @param sender     发送者信息
                 * @param customData 自定义二进制消息
                 */
                @Override
                public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                    super.onRecvC2CCustomMessage(msgID, sender, customData);
                    // The bytes are decoded with the platform default charset for the log, for the
                    // JSON check and for the forwarded text.
                    Log.e(TAG, "onRecvC2CCustomMessage2: " + new String(customData));
                    String curmsgid = "";
                    try {
                        // 校验内容是否为 JSON
                        new JSONObject(new String(customData));


                        // Custom messages are reported under the same type as text messages, and
                        // value is always empty here because curmsgid is never set in this branch.
                        if (mThridCallBackInterface != null) {
                            mThridCallBackInterface.zjjkThridCallBackInterface("onRecvC2CTextMessage", new String(customData), curmsgid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mThridCallBackInterface != null) {
                            mThridCallBackInterface.zjjkThridCallBackInterface("onRecvC2CTextMessage", curmsgid, curmsgid);
                        }

                    }

                }
            };
            V2TIMManager.getInstance().addSimpleMsgListener(v2TIMSimpleMsgListener);
        }


    }

    public void doLoginCall(String lodaccount, String lodToken) {
        isLogin = true;
    }

    public V2TIMSimpleMsgListener v2TIMSimpleMsgListener = null;

    private TUILoginListener loginListener = null;


    public void sendCall(String content, String visitId, String curdialoguleId) {
        // Reset on every attempt, even when the call is refused by the checks below.
        TRTCCalling.sharedInstance(context).haspeople = false;

        if (!isLogin) {
            ToastUtils.showShort("第三方音视频服务注册失败");
        } else if (Status.mIsShowFloatWindow) {
            ToastUtils.showShort(context.getString(com.tencent.liteav.trtccalling.R.string.trtccalling_is_calling));
        } else {
            // 判断权限
            dialoguleId = curdialoguleId;
            // onNext receives one Boolean that is true only when all four permissions are granted;
            // an error from the request is ignored, so nothing is shown.
            RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (!aBoolean) {
                        ToastUtils.showShort("获取权限失败");
                    } else {

                        TUICalling mTUICalling = TUICallingImpl.sharedInstance(context);

                        // content is used as the single callee id of a video call.
                        mTUICalling.call(new String[]{content}, TUICalling.Type.VIDEO);

                    }
                }
            });
        }
    }


    public void sendCall_qun(List<String> contents, String visitId) {

        if (!isLogin) {
            ToastUtils.showShort("第三方音视频服务注册失败");
        } else {
            // 判断权限
            RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (!aBoolean) {
                        ToastUtils.showShort("获取权限失败");
                    } else {

                        TUICalling mTUICalling = TUICallingImpl.sharedInstance(context);

                        // Copies the ids in list order; an empty list yields an empty callee array
                        // that is still passed to call.
                        String[] userIds = new String[contents.size()];
                        for (int i = 0; i < contents.size(); i++) {

                            userIds[i] = contents.get(i);
                            Log.e(TAG, "发起1对1视频通话: userId为" + userIds[i]);
                        }
                        mTUICalling.call(userIds, TUICalling.Type.VIDEO);

                    }
                }
            });
        }
    }


    public void sendCall_huiyi(Context mContext, String content) {
        if (!isLogin) {
            ToastUtils.showShort("第三方音视频服务注册失败");
        } else {
            // 判断权限
            RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (!aBoolean) {
                        ToastUtils.showShort("获取权限失败");
                    } else {

                        // The room comes from mContext, while the permission request above uses
                        // the context field. Integer.parseInt throws inside onNext when content is
                        // not a decimal int: "1001" creates room 1001, but "12a" throws
                        // NumberFormatException.
                        TUIRoom tuiRoom = TUIRoom.sharedInstance(mContext);
                        // content is the meeting's room number, so each meeting gets its own
                        // room; free speech with both flags on.
                        tuiRoom.createRoom(Integer.parseInt(content), TUIRoomCoreDef.SpeechMode.FREE_SPEECH, true, true);
                    }
                }
            });
        }
    }

}
