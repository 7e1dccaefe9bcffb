/*
 * Checks that the my-QR-code screen shows the doctor's name and a link the server builds from a
 * stored QR code row, and that opening the screen twice reuses that row.
 */
package com.ak.zjjk.zjjkqbc.activity.main.myset;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class QBCMySetRwmActivityTest extends AppTestBase {

    @Test
    public void showsTheQrCodeTheServerBuildsForTheDoctor() {
        loginAs("d1001");
        QBCMySetRwmActivity activity = Robolectric.buildActivity(QBCMySetRwmActivity.class).setup().get();
        waitUntil("qr code", () -> activity.rwm_content.getText().length() > 0);
        assertEquals("王医生", activity.rwm_name.getText().toString());
        JsonObject built = server.store.find("qrcodes", "sceneId", "d1001");
        assertEquals("doctor", built.get("scene").getAsString());
        // The shown text is the server URL, then the h5 QR path, then the stored row's id.
        assertEquals(server.url() + "/h5/#/qrcode/" + built.get("id").getAsString(), activity.rwm_content.getText().toString());
        // the same doctor gets the same code again
        QBCMySetRwmActivity again = Robolectric.buildActivity(QBCMySetRwmActivity.class).setup().get();
        waitUntil("qr code again", () -> again.rwm_content.getText().length() > 0);
        assertEquals(activity.rwm_content.getText().toString(), again.rwm_content.getText().toString());
        // One row after two openings: the second fetch returns the existing code instead of
        // creating another.
        assertEquals(1, server.store.rows("qrcodes").size());
    }
}
