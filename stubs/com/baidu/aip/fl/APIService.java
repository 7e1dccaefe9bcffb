/*
 * Stand-in for the Baidu face sample module's APIService (not on any registry): only the members this
 * app calls. The Baidu AI cloud can't be reached from here, so the token request reports an error.
 */
package com.baidu.aip.fl;

import android.content.Context;

import com.baidu.aip.fl.exception.FaceError;
import com.baidu.aip.fl.model.AccessToken;
import com.baidu.aip.fl.utils.OnResultListener;

public class APIService {

    private static final APIService INSTANCE = new APIService();
    private Context context;
    private String groupId;

    public static APIService getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        listener.onError(new FaceError("face cloud not available"));
    }
}
