/*
 * Checks token refresh through QBCIndex_Presenter against the server's token table. refresh() runs
 * one call and runs the main looper until either callback has added its text. The test refreshes
 * twice in a row: the stored login still holds the first token, so the second call sends a token
 * the first one has already replaced.
 */
package com.ak.zjjk.zjjkqbc.activity.Index;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginInfoBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class QBCIndex_PresenterTest extends AppTestBase {

    /**
     * Keeps the first callback's text: the reply's toString on success, or the error text prefixed
     * with "error: ".
     */
    private static String refresh(Context context) {
        final List<String> result = new ArrayList<>();
        new QBCIndex_Presenter(context).tokenrefresh(new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) {
                result.add(o.toString());
            }

            @Override
            public void showErrorInfo(String s) {
                result.add("error: " + s);
            }
        });
        waitUntil("token refresh", () -> !result.isEmpty());
        return result.get(0);
    }

    @Test
    public void tokenRefreshGivesANewTokenForAValidOneAndRefusesAnUnknownOne() {
        Context context = RuntimeEnvironment.getApplication();
        loginAs("d1001");
        String old = QBCLoginInfoBean.getQBCLoginInfoBean(context).getToken();
        JsonObject reply = JsonParser.parseString(refresh(context)).getAsJsonObject();
        String fresh = reply.get("token").getAsString();
        // The new token maps to d1001 in the store, and the old one has been removed.
        assertEquals("d1001", server.store.tokens.get(fresh));
        assertFalse(server.store.tokens.containsKey(old));

        // The stored login still holds the replaced token, so the second refresh is refused.
        assertEquals("error: 登录已失效，请重新登录", refresh(context));
    }
}
