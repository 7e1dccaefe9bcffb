package com.ak.zjjk.zjjkqbc.utils;

import com.github.lazylibrary.util.StringUtils;

/**
 * 患者信息显示
 */
public class QBCUserUtil {

    /**
     * 性别代码 1 男 2 女，其它原样显示
     */
    public static String getsex(String sex) {
        if ("1".equals(sex)) {
            return "男";
        }
        if ("2".equals(sex)) {
            return "女";
        }
        return StringUtils.isBlank(sex) ? "" : sex;
    }

    /**
     * 年龄加"岁"
     */
    public static String getage(String age) {
        if (StringUtils.isBlank(age)) {
            return "";
        }
        return age.endsWith("岁") ? age : age + "岁";
    }
}
