package com.ak.zjjk.zjjkqbc.pop;

/**
 * 中药剂型
 */
public class QBCZhongyao_Type_Bean {

    private String name;
    private int icon;
    private String code;

    public QBCZhongyao_Type_Bean(String name, int icon, String code) {
        this.name = name;
        this.icon = icon;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getCode() {
        return code;
    }
}
