/*
 * Small static helpers: one maps null to an empty string, and one maps a menu's resource code
 * suffix to a scene key.
 */
package com.ak.zjjk.zjjkqbc.utils;

import com.ak.zjjk.zjjkqbc.activity.main.QBCAPPMenuBean;

/**
 * 取值工具
 */
public class QBCBeanUtil {

    /**
     * null 返回 ""
     */
    public static String getString(String str) {
        return str == null ? "" : str;
    }

    /**
     * 待办菜单（AN-D-P1 的子菜单）对应的待办场景，没有场景的返回 ""
     */
    public static String getMenuSence(QBCAPPMenuBean.ChildrenBean menu) {
        String code = getString(menu.getResourceCode());
        // Only the suffix is checked, so a code ending in -006 maps to service whatever comes
        // before it; a null code becomes empty and falls through to "".
        if (code.endsWith("-001")) {
            return "consult";
        }
        if (code.endsWith("-006")) {
            return "service";
        }
        if (code.endsWith("-007")) {
            return "MFConsult";
        }
        if (code.endsWith("-008")) {
            return "COOP";
        }
        if (code.endsWith("-009")) {
            return "DualReferral";
        }
        return "";
    }
}
