/*
 * The count arrives as a string field rather than an int, so it must be read as text.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

/**
 * 专病患者人数
 */
public class QBCusergetcountBean {
    public String count;
}
