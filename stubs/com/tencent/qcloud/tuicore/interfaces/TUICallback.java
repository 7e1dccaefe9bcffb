/*
 * Stand-in for TUICore's TUICallback (a TUIKit source module, not on any registry): the result of
 * a TUICore call.
 */
package com.tencent.qcloud.tuicore.interfaces;

public interface TUICallback {
    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
