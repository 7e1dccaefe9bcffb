package com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 我参与的视频门诊
 */
public class QBCShiPinListBody extends QBCBaseBody {
}
