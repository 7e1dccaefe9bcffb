/*
 * Holds a callback interface, ok/fail codes 0 and 1, and a shared static popup reference.
 */
package com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils;

import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;

public class YwqUtils {
    public interface QBCCaCallBack {
        void CallBack(int code, String resultStr);
    }

    public static QBCBasePop zjjkPop;
    public static int ok = 0;
    public static int fail = 1;
}
