/*
 * Stand-in for the BJCA signing SDK's environments (not on any registry).
 */
package cn.org.bjca.sdk.core.values;

public enum EnvType {
    PUBLIC, INTEGRATE
}
