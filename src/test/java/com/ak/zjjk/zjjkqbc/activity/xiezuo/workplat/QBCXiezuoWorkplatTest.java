/*
 * Exercises the collaboration workplace presenter against the test server, then opens four screens
 * and checks the text each one renders. run turns a callback-style request into a returned string:
 * both subscriber callbacks write into one shared slot, and run waits until that slot is filled.
 * shown takes the intent that the launching activity started, checks which class it targets,
 * builds that screen from the same intent and waits until its content view holds every expected
 * piece. The test depends on its own step order, because the modify call stores the suggestion and
 * moves the booking from st1 to st2, and the later screens show that suggestion.
 */
package com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QBCXiezuoWorkplatTest extends AppTestBase {

    /**
     * Takes the subscriber as its only argument, so a lambda can wrap any presenter call whose
     * last parameter is the subscriber.
     */
    public interface Request {
        void send(SubscriberNetWork<Object> sub);
    }

    /**
     * The data the call returns, or "错误:" and the message.
     */
    public static String run(Request request) {
        // The one-element array lets the anonymous subscriber and the wait lambda share a mutable
        // slot; null means no reply has come yet.
        final String[] out = new String[1];
        request.send(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msg) {
                // The prefix lets callers tell a failure from data by the string alone, for
                // example "错误:该时段已被预约" at the slot check below.
                out[0] = "错误:" + msg;
            }

            @Override
            public void showNetResult(Object o) {
                out[0] = o.toString();
            }
        });
        // Returns once either callback has written the slot.
        waitUntil("reply", () -> out[0] != null);
        return out[0];
    }

    /**
     * Opens the screen the caller started and returns its text once it holds the expected part.
     */
    private static String shown(Activity caller, Class<? extends Activity> cls, String... expected) {
        Intent intent = nextStarted(caller);
        // getComponent is read directly, so the started intent must be explicit, naming its class.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The screen is built from the started intent itself, so the extras the launch helper put
        // there (such as the record id) reach it; setup runs create, start and resume.
        TextView content = Robolectric.buildActivity(cls, intent).setup().get().findViewById(R.id.xiezuo_content_tv);
        // The text arrives after a network reply, so this polls until every expected piece is
        // present; the label shows which pieces were awaited if the wait fails.
        waitUntil(Arrays.toString(expected), () -> {
            for (String text : expected) {
                if (!content.getText().toString().contains(text)) {
                    return false;
                }
            }
            return true;
        });
        return content.getText().toString();
    }

    @Test
    public void recordCallsAndScreens() {
        loginAs("d1001");
        QBCXiezuo_workplat_Presenter presenter = new QBCXiezuo_workplat_Presenter(RuntimeEnvironment.getApplication());
        // Replies are checked as substrings of their JSON text rather than parsed.
        assertTrue(run(sub -> presenter.coopDiagnosisReclistone(1, 1, "", "dlg-coop-1", sub)).contains("\"id\":\"co1\""));
        assertTrue(run(sub -> presenter.coopDiagnosisReclist(1, 10, "2", "", sub)).contains("\"list\":[]"));
        assertTrue(run(sub -> presenter.getOniD("330100199001010033", sub)).contains("\"id\":\"co1\""));
        assertTrue(run(sub -> presenter.getShiPinlist(new QBCShiPinListBody(), sub)).contains("\"participants\":[{\"id\":\"vp1\""));

        // 改约：已约的时段不能再约，换到空闲时段后旧时段放出
        QBCcoopDiagnosisRecmodifyBody check = new QBCcoopDiagnosisRecmodifyBody();
        check.schedulingTimeId = "st1";
        // st1 is already booked in the store, so the check returns the prefixed error instead of
        // data.
        assertEquals("错误:该时段已被预约", run(sub -> presenter.coopcheckSourceTime(check, sub)));
        QBCcoopDiagnosisRecmodifyBody modify = new QBCcoopDiagnosisRecmodifyBody();
        modify.id = "co1";
        modify.schedulingTimeId = "st2";
        modify.suggestion = "继续观察，两周后复诊";
        // The reply is discarded; the effect is checked in the store instead: st1 goes back to
        // status "0" and st2 becomes "1".
        run(sub -> presenter.coopDiagnosisRecmodify(modify, sub));
        assertEquals("0", server.store.find("coopSchedulingTimes", "id", "st1").get("schedulingStatus").getAsString());
        assertEquals("1", server.store.find("coopSchedulingTimes", "id", "st2").get("schedulingStatus").getAsString());

        // A bare activity serves as the launcher; shown later reads the intents it started.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        QBCXiezuo_workplat_detialActivity.toActivityQBCXiezuo_workplat_detialActivity(chat, QBCXiezuo_workplat_detialActivity.class, "co1");
        // The wait is on the status label only; the remaining fields are checked together
        // afterwards, with the full text as the failure message.
        String detail = shown(chat, QBCXiezuo_workplat_detialActivity.class, "状态：");
        assertTrue(detail, detail.contains("患者：张三") && detail.contains("预约时间：2024-06-01 08:30:00") && detail.contains("状态：进行中"));

        QBCXiezuoJianyiDetialActivity.toActivityQBCXiezuoJianyiDetialActivity(chat, QBCXiezuoJianyiDetialActivity.class, "co1");
        // This suggestion is the one written by the modify call above, so it only appears if that
        // call ran first.
        shown(chat, QBCXiezuoJianyiDetialActivity.class, "协作建议：继续观察，两周后复诊");

        QBCXiezuo_workplat_xiaojieActivity.QBCXiezuo_workplat_xiaojieActivitytoActivity("co1", "bl1", chat, QBCXiezuo_workplat_xiaojieActivity.class);
        String summary = shown(chat, QBCXiezuo_workplat_xiaojieActivity.class, "诊断：高血压", "协作建议：继续观察");
        assertTrue(summary, summary.contains("病情描述：血压控制不佳") && summary.contains("协作建议：继续观察"));

        // The record ids go in as an ArrayList, which is the type this launch helper takes.
        QBCXzDzBlActivity.toADZBLActivity(chat, QBCXzDzBlActivity.class, new ArrayList<>(Arrays.asList("bl1")));
        shown(chat, QBCXzDzBlActivity.class, "主诉：头晕一周");
    }
}
