/*
 * A static holder for the application Context, assigned first in QBCApplication.onCreate and null
 * until then.
 */
package com.ak.zjjk.zjjkqbc;

import android.content.Context;

/**
 * 第三方初始化用的应用 Context，应用启动时设置
 */
public class QBCThridInitBean {

    public static Context mContext;
}
