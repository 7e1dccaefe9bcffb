/*
 * Checks how QBCUrlH5Config turns a page path and a parameter map into a browser URL on the H5
 * base address, and that toBrowser starts the browser activity with that URL and the map. The
 * expected strings pin the per-path rules. Some paths ignore the map, some add a fixed source,
 * terminal or flag parameter, one renames a key, and the chronic-disease pages append only the
 * keys that are present. A full URL passes through unchanged.
 */
package com.ak.zjjk.zjjkqbc.activity.web;

import android.app.Activity;
import android.content.Intent;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class QBCUrlH5ConfigTest extends AppTestBase {

    /**
     * Builds a map from alternating key and value arguments. Keys must be Strings for the cast,
     * and an odd argument count would index past the end of the array.
     */
    private static Map<String, Object> params(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void knownPathsBuildOnTheH5AddressAndOpenTheBrowser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String h5 = QBCAppConfig.ApiUrls.h5Url();
        // The H5 base is the test server URL plus "/h5/#", and every expected URL below is built
        // on it.
        assertEquals(server.url() + "/h5/#", h5);
        // The protocol page puts the configured terminal ahead of the caller's protocolType.
        assertEquals(h5 + "/protocol?terminal=" + QBCAppConfig.terminal + "&protocolType=2",
                QBCUrlH5Config.getBrowserUrl(activity, "/protocol", params("protocolType", "2")));
        // signmain accepts a null map and still carries its fixed takeOverFlag=1.
        assertEquals(h5 + "/doctor/sign-family-home?takeOverFlag=1", QBCUrlH5Config.getBrowserUrl(activity, QBCUrlH5Config.signmain, null));
        // The receive-referral page drops the parameters it is given.
        assertEquals(h5 + "/cooperation/receive-referral", QBCUrlH5Config.getBrowserUrl(activity, "/cooperation/receive-referral", params("id", "1")));
        // health-info prefixes source=Android with a capital A, while render-form and
        // render-article use lowercase android.
        assertEquals(h5 + "/health-plan/health-info?source=Android&historyId=9",
                QBCUrlH5Config.getBrowserUrl(activity, "/health-plan/health-info", params("historyId", "9")));
        // initiate-referral-detail appends id only when a map supplies it.
        assertEquals(h5 + "/cooperation/initiate-referral-detail", QBCUrlH5Config.getBrowserUrl(activity, "/cooperation/initiate-referral-detail", null));
        assertEquals(h5 + "/cooperation/initiate-referral-detail?id=3",
                QBCUrlH5Config.getBrowserUrl(activity, "/cooperation/initiate-referral-detail", params("id", "3")));
        assertEquals(h5 + "/render-form?source=android", QBCUrlH5Config.getBrowserUrl(activity, "/render-form", null));
        assertEquals(h5 + "/render-article?source=android&id=5&editType=0&type=1",
                QBCUrlH5Config.getBrowserUrl(activity, "/render-article", params("id", "5", "editType", "0", "type", "1")));
        // information-article sends the caller's id under the key informationId.
        assertEquals(h5 + "/information-article?source=android&informationId=6",
                QBCUrlH5Config.getBrowserUrl(activity, "/information-article", params("id", "6")));
        // The map is a HashMap with no defined order, so the fixed archiveId, id, detail, bizId
        // order in the expected URL comes from the config code. A null map gives the bare path.
        for (String chronic : new String[]{"/chronic/high-blood-pressure", "/chronic/diabetes", "/chronic/apoplexy", "/chronic/high-screening-detail",
                "/chronic/hypertension-follow-up", "/chronic/diabetes-follow-up", "/chronic/heart-disease-follow-up",
                "/chronic/stroke-disease-follow-up", "/chronic/copd-disease-follow-up", "/chronic/high-screening-follow-up"}) {
            assertEquals(h5 + chronic + "?archiveId=a&id=b&detail=1&bizId=c",
                    QBCUrlH5Config.getBrowserUrl(activity, chronic, params("archiveId", "a", "id", "b", "detail", "1", "bizId", "c")));
            assertEquals(h5 + chronic, QBCUrlH5Config.getBrowserUrl(activity, chronic, null));
        }
        // A full URL is returned unchanged and its parameters are ignored.
        assertEquals("https://example.org/x?y=1", QBCUrlH5Config.getBrowserUrl(activity, "https://example.org/x?y=1", params("id", "1")));

        QBCUrlH5Config.toBrowser(activity, "/render-form", params("id", "7", "editType", "1"));
        Intent browser = nextStarted(activity);
        assertEquals(QBCBroserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(h5 + "/render-form?source=android&id=7&editType=1", browser.getStringExtra("BrowserUrl"));
        // The same map travels as the PARAMS extra; the assertion compares contents through
        // Map.equals.
        assertEquals(params("id", "7", "editType", "1"), browser.getSerializableExtra("PARAMS"));
    }

    @Test
    public void chronicPagesWithoutAnArchiveIdStillStartTheQuery() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String h5 = QBCAppConfig.ApiUrls.h5Url();
        // Without archiveId the query still opens with "?" before the first key that is present,
        // e.g. id=5 or bizId=c.
        assertEquals(h5 + "/chronic/diabetes?id=5&detail=1",
                QBCUrlH5Config.getBrowserUrl(activity, "/chronic/diabetes", params("id", "5", "detail", "1")));
        assertEquals(h5 + "/chronic/heart-disease-follow-up?bizId=c",
                QBCUrlH5Config.getBrowserUrl(activity, "/chronic/heart-disease-follow-up", params("bizId", "c")));
    }
}
