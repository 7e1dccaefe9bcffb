/*
 * Stand-in for TUICore's TUILogin (a TUIKit source module, not on any registry): login to the
 * Tencent IM cloud. The cloud can't be reached from here, so a login attempt tells the listeners
 * that the connection failed and reports the failure through the callback.
 */
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.BaseConstants;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;

import java.util.ArrayList;
import java.util.List;

public class TUILogin {

    private static final List<TUILoginListener> listeners = new ArrayList<>();

    public static void addLoginListener(TUILoginListener listener) {
        listeners.add(listener);
    }

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        String msg = "无法连接腾讯云 IM 服务";
        // The listeners and callback run before login returns, unlike TUICore, which answers
        // later.
        for (TUILoginListener listener : new ArrayList<>(listeners)) {
            listener.onConnecting();
            listener.onConnectFailed(BaseConstants.ERR_SDK_NET_DISCONNECT, msg);
        }
        if (callback != null) {
            callback.onError(BaseConstants.ERR_SDK_NET_DISCONNECT, msg);
        }
    }

    /**
     * Not logged in anywhere, so there is nothing to end.
     */
    public static void logout(TUICallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
