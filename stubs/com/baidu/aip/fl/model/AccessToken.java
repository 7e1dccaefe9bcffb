/*
 * Stand-in for the Baidu face sample module's access token (not on any registry).
 */
package com.baidu.aip.fl.model;

public class AccessToken {
    public String accessToken;
}
