/*
 * Stand-in for the Baidu face sample module's Config (not on any registry): the keys this app reads.
 * The values are placeholders; no key is issued here.
 */
package com.baidu.aip.fl;

public class Config {
    public static String apiKey = "";
    public static String secretKey = "";
    public static String groupID = "";
    public static String licenseID = "";
    public static String licenseFileName = "idl-license.face-android";
}
