/*
 * Pairs a display name with a keyword, both set once through the constructor.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 可购药品关键词
 */
public class QBCGouyaoBean {

    public String name;
    public String keyword;

    public QBCGouyaoBean(String name, String keyword) {
        this.name = name;
        this.keyword = keyword;
    }
}
