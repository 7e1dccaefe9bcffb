/*
 * Carries the platform drug codes that loadMoban sends together in one physicget request.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

import java.util.List;

/**
 * 按平台药品编码查本机构药品（含库存）
 */
public class QBCPhysicgetBody extends QBCBaseBody {
    public List<String> platPhysicCodes;
}
