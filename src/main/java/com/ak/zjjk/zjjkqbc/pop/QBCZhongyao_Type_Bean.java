/*
 * Value object for one herbal form; icon is a drawable resource id, not a path, and all fields are
 * public and non-final.
 */
package com.ak.zjjk.zjjkqbc.pop;

import java.io.Serializable;

/**
 * 中药剂型：名称、图标、药品分类（physicClass）
 */
public class QBCZhongyao_Type_Bean implements Serializable {

    public String name;
    public int icon;
    public String physicClass;

    public QBCZhongyao_Type_Bean(String name, int icon, String physicClass) {
        this.name = name;
        this.icon = icon;
        this.physicClass = physicClass;
    }
}
