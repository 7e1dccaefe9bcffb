/*
 * Request body for file_transform, holding the stored path to convert.
 */
package com.ak.zjjk.zjjkqbc.third.cos;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 换访问地址：文件的存储路径
 */
public class QBCFileTransformBody extends QBCBaseBody {
    public String url;
}
