/*
 * Plain pair of a screening type code and its display name.
 */
package com.ak.zjjk.zjjkqbc.pop;

/**
 * 筛查类型：0高危筛查，1高血压，2糖尿病，3脑卒中
 */
public class QBCShaichaBean {
    public String screenType;
    public String name;
}
