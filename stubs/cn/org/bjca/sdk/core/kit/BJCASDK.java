/*
 * Stand-in for the BJCA signing SDK (not on any registry): only the members this app calls. The
 * signing itself goes through the app's own HTTP API.
 */
package cn.org.bjca.sdk.core.kit;

import cn.org.bjca.sdk.core.values.EnvType;

public class BJCASDK {

    private static final BJCASDK INSTANCE = new BJCASDK();
    private EnvType envType = EnvType.PUBLIC;

    public static BJCASDK getInstance() {
        return INSTANCE;
    }

    public void setServerUrl(EnvType envType) {
        this.envType = envType;
    }
}
