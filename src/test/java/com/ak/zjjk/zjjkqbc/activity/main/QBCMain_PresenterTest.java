/*
 * Drives the main presenter's network calls directly against the test server. Each call's result
 * or error is captured through a subscriber, and the test checks both the callback values and the
 * rows the server stored. The calls cover granting or cancelling a computer login by QR code, the
 * CA checks for an enrolled and an unenrolled doctor, and parameter and order lookups.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The calls no screen in the tree makes yet, made as a screen would and answered by the server.
 */
public class QBCMain_PresenterTest extends AppTestBase {

    /**
     * Calls act as whichever doctor loginAs set last, so switching logins mid-test changes who
     * acts.
     */
    private final QBCMain_Presenter presenter = new QBCMain_Presenter(RuntimeEnvironment.getApplication());

    /**
     * {result, error message} of one call.
     */
    private static String[] run(Action1<SubscriberNetWork<Object>> call) {
        // Slot 0 takes the result's toString and slot 1 the error text; the wait below ends once
        // either is set, so the slot not asserted on may stay null.
        final String[] out = new String[2];
        call.call(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                out[1] = s;
            }

            @Override
            public void showNetResult(Object o) {
                out[0] = o.toString();
            }
        });
        waitUntil("reply", () -> out[0] != null || out[1] != null);
        return out;
    }

    @Test
    public void pcLoginIsGrantedOrCancelledByTheScanningDoctor() {
        loginAs("d1001");
        // Binding the code returns a ticket, and the grant and cancel calls then take that ticket
        // instead of the QR code itself.
        String ticket = run(s -> presenter.PCbind("PCQR0001", s))[0];
        assertNull(run(s -> presenter.grant(ticket, s))[1]);
        JsonObject login = server.store.find("pc_logins", "qrcode", "PCQR0001");
        assertEquals("2", login.get("status").getAsString());
        assertEquals("d1001", server.store.tokens.get(login.get("token").getAsString()));
        // Once the login is granted, binding the same code again is refused with the expired-QR
        // message.
        assertEquals("二维码已失效，请在电脑端刷新", run(s -> presenter.PCbind("PCQR0001", s))[1]);

        String other = run(s -> presenter.PCbind("PCQR0002", s))[0];
        loginAs("d1002");
        // A different doctor cannot grant the second ticket; back as d1001, cancelling it sets its
        // status to "3", where a grant set "2".
        assertEquals("登录请求已失效", run(s -> presenter.grant(other, s))[1]);
        loginAs("d1001");
        assertNull(run(s -> presenter.cancelGrant(other, s))[1]);
        assertEquals("3", server.store.find("pc_logins", "qrcode", "PCQR0002").get("status").getAsString());
    }

    @Test
    public void caChecksAnswerEnrolledAndNotEnrolledDoctors() {
        loginAs("d1001");
        JsonObject enrolled = JsonParser.parseString(run(presenter::cadatacheck)[0]).getAsJsonObject();
        assertEquals(0, enrolled.get("code").getAsInt());
        assertEquals("王医生", enrolled.getAsJsonObject("data").get("name").getAsString());
        assertEquals("true", run(presenter::allowcfgcheck)[0]);

        loginAs("d1002");
        JsonObject notEnrolled = JsonParser.parseString(run(presenter::cadatacheck)[0]).getAsJsonObject();
        assertEquals(2001, notEnrolled.get("code").getAsInt());
        assertEquals("未查询到CA客户档案，请先开户", notEnrolled.get("msg").getAsString());
        assertEquals("false", run(presenter::allowcfgcheck)[0]);
    }

    @Test
    public void parameterAndOrderByCodeComeFromTheServer() {
        loginAs("d1001");
        assertEquals("1", run(s -> presenter.externalparmget("QrCodeType", "1", s))[0]);
        assertEquals("", run(s -> presenter.externalparmget("TextEvaluation", "1", s))[0]);
        assertTrue(run(s -> presenter.geDinDanData_bycode("DD20240501003", s))[0].contains("板蓝根颗粒"));
        // an order of another organisation is not found
        assertEquals("订单不存在", run(s -> presenter.geDinDanData_bycode("DD20240501004", s))[1]);
    }
}
