/*
 * Stand-in for TUIOfflinePush's PrivateConstants (a TUIKit source module, not on any registry): the
 * vendor push ids this app assigns.
 */
package com.tencent.qcloud.tim.tuiofflinepush;

public class PrivateConstants {
    public static long HW_PUSH_BUZID = 0;
    public static long XM_PUSH_BUZID = 0;
    public static String XM_PUSH_APPID = "";
    public static String XM_PUSH_APPKEY = "";
}
