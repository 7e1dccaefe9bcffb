/*
 * Stand-in for TUICore's TUILoginListener (a TUIKit source module, not on any registry): the IM
 * connection events, each a no-op that listeners override.
 */
package com.tencent.qcloud.tuicore.interfaces;

public class TUILoginListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int errorCode, String errorMsg) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
