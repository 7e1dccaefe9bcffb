/*
 * Stand-in for the Baidu face SDK (FaceSDK, not on any registry): only the members this app calls.
 * No licence was issued for this app, so init refuses every licence and the face features stay off.
 */
package com.baidu.aip;

import android.content.Context;

import com.baidu.idl.facesdk.FaceTracker;

public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceTracker faceTracker;

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Checks the licence and starts the tracker; this stand-in holds no licence, so it throws.
     */
    public void init(Context context, String licenseID, String licenseFileName) {
        throw new IllegalStateException("face licence refused: " + licenseID);
    }

    public FaceTracker getFaceTracker(Context context) {
        if (faceTracker == null) {
            throw new IllegalStateException("face SDK not initialised");
        }
        return faceTracker;
    }
}
