/*
 * Stand-in for TUICalling's Status (a TUIKit source module, not on any registry): whether a call
 * window is showing. The call stand-in shows none.
 */
package com.tencent.liteav.trtccalling.ui.base;

public class Status {
    public static boolean mIsShowFloatWindow = false;
}
