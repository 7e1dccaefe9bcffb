/*
 * Checks the system message box screen, fed by messages saved straight into the IM module's local
 * store before the screen opens. The first test covers newest-first paging by ten with a delayed
 * load of the rest, marking the box read on the server on opening, and the title bar's
 * mark-all-read. The second saves one message per template code and checks where tapping each row
 * leads. That includes a new consult dialogue created on the server for a scan-to-join, and a dial
 * button only on the message with a relative's phone.
 */
package com.ak.zjjk.zjjkqbc.activity.main.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChatActivity;
import com.ak.zjjk.zjjkqbc.activity.main.task.QBCDaiBanTaskActivity;
import com.ak.zjjk.zjjkqbc.activity.pingjia.QBCPinJiaDataActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCBroserActivity;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuo_workplat_detialActivity;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.example.myim.QBCImSingleBean;
import com.example.myim.bean.MSGparamJoBean;
import com.example.myim.bean.MSGpullPushListBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.ak.zjjk.zjjkqbc.activity.logistics.QBCLogisticsFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class QBCMessageinfoActivityTest extends AppTestBase {

    /**
     * A message stored in the IM module's local store, as the pull stores it.
     */
    private static MSGpullPushListBean save(String id, long timestamp, String tmplCode, MSGparamJoBean paramJo) {
        // Every saved message lands in the B_SYSTEM box with content 消息 plus its id, which is the
        // text the rows are searched for.
        MSGpullPushListBean msg = new MSGpullPushListBean();
        msg.id = id;
        msg.boxCode = "B_SYSTEM";
        msg.tmplCode = tmplCode;
        msg.content = "消息" + id;
        msg.timestamp = timestamp;
        msg.paramJo = paramJo;
        QBCImSingleBean.getInstance().saveOneXTMSGList(msg);
        return msg;
    }

    private static QBCMessageinfoActivity open() {
        Intent intent = new Intent().putExtra("boxcode", "B_SYSTEM").putExtra("boxname", "系统消息");
        // The box name passed here is what the screen's title must show.
        return Robolectric.buildActivity(QBCMessageinfoActivity.class, intent).setup().get();
    }

    @Test
    public void boxPagesByTenIsReadOnOpeningAndAllRead() {
        loginAs("d1001");
        for (int i = 0; i < 12; i++) {
            // Timestamps rise with i, so n11 is the newest and must head the list.
            save("n" + i, 1717000000000L + i, "B_BUY_SERVICE_SCHEME_REMIND", null);
        }
        QBCMessageinfoActivity activity = open();
        assertEquals("系统消息", activity.titleView.getTvTitle().getText().toString());
        // newest first, ten of them, unread
        assertEquals(10, activity.adapter.getData().size());
        assertNotNull(findText(row(activity.rvContent, 0), "消息n11"));
        assertNotNull(findText(row(activity.rvContent, 0), "未读"));
        // opening marks the box read on the server
        waitUntil("box read on the server", () -> "1".equals(server.store.find("im_pushmsgs", "id", "pm1").get("readFlag").getAsString())
                && "1".equals(server.store.find("im_pushmsgs", "id", "pm2").get("readFlag").getAsString()));

        // scrolling to the end loads the other two after the delay
        RecyclerView list = activity.rvContent;
        // The list gets an explicit 1080 by 600 size so scrollBy can actually move it to the last
        // row; idling 600 ms then lets the delayed page load run.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100000);
        idleFor(600);
        // 12 is the ten first shown plus the remaining two.
        assertEquals(12, activity.adapter.getData().size());

        findText(activity.titleView, "全部已读").performClick();
        // Mark-all-read is checked in the local store: every stored B_SYSTEM message must now have
        // readFlag 1.
        for (MSGpullPushListBean msg : QBCImSingleBean.getInstance().getdballMSGList("B_SYSTEM")) {
            assertEquals(1, msg.readFlag);
        }
        assertNull(findText(row(activity.rvContent, 0), "未读"));
    }

    @Test
    public void tapRoutesByTemplateCodeAndChildClickDials() {
        loginAs("d1001");
        MSGparamJoBean referral = new MSGparamJoBean();
        referral.dualReferralId = "r1";
        MSGparamJoBean diagnosis = new MSGparamJoBean();
        diagnosis.diagnosisId = "co1";
        MSGparamJoBean join = new MSGparamJoBean();
        join.patientUid = "p2009";
        join.patientName = "李四";
        join.relativesPhone = "13900000009";
        MSGparamJoBean info = new MSGparamJoBean();
        info.url = "/news/1";
        MSGparamJoBean comment = new MSGparamJoBean();
        comment.consultId = "c3001";
        // Timestamps fall from 9 to 3, so row i of the newest-first list holds message ti.
        save("t0", 9, "B_RECEIVE_REMIND", null);
        save("t1", 8, "B_COOP_RECEIVE_REFERRAL_RECEIVE", null);
        save("t2", 7, "B_COOP_RECEIVE_REFERRAL_APPLY", referral);
        save("t3", 6, "B_COOP_DIAGNOSIS_START", diagnosis);
        save("t4", 5, "B_SCAN_CODE_TO_JOIN_DOCTOR", join);
        save("t5", 4, "B_INDUSTRY_INFO", info);
        save("t6", 3, "B_PATIENT_COMMENT_REMIND", comment);
        QBCMessageinfoActivity activity = open();
        RecyclerView list = activity.rvContent;

        row(list, 0).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(QBCDaiBanTaskActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("QBCStudio"));
        // The tap must also mark the stored message read locally.
        List<MSGpullPushListBean> stored = QBCImSingleBean.getInstance().getdballMSGList("B_SYSTEM", 1, 0);
        assertEquals(1, stored.get(0).readFlag);

        row(list, 1).performClick();
        // Referral templates open the browser on h5Url plus a fixed path; the apply template also
        // appends the message's dualReferralId as id.
        assertEquals(QBCAppConfig.ApiUrls.h5Url() + "/cooperation/receive-referral", nextStarted(activity).getStringExtra("BrowserUrl"));
        row(list, 2).performClick();
        assertEquals(QBCAppConfig.ApiUrls.h5Url() + "/cooperation/initiate-referral-detail?id=r1", nextStarted(activity).getStringExtra("BrowserUrl"));

        // a collaboration in progress opens its detail
        row(list, 3).performClick();
        // Polled rather than read once, since this tap's screen does not start immediately; each
        // check takes the next started intent until one is the detail for co1.
        waitUntil("collaboration detail", () -> {
            Intent started = nextStarted(activity);
            return started != null && QBCXiezuo_workplat_detialActivity.class.getName().equals(started.getComponent().getClassName())
                    && "co1".equals(started.getStringExtra("id"));
        });

        // scan-to-join: a new consult dialogue with the patient, then its chat
        row(list, 4).performClick();
        // the seed already has a consult with another 李四, so the new dialogue is found by its patient
        waitUntil("dialogue created", () -> !server.store.where("im_members", "uid", "p2009").isEmpty());
        String dialogueId = server.store.where("im_members", "uid", "p2009").get(0).get("dialogueId").getAsString();
        JsonObject created = server.store.find("im_dialogues", "dialogueId", dialogueId);
        // The created dialogue must be a graphic consult whose name carries the patient name from
        // the message's paramJo.
        assertEquals("GRAPHIC_CONSULT", created.get("scene").getAsString());
        assertTrue(created.get("name").getAsString().contains("李四"));
        waitUntil("chat", () -> {
            Intent started = nextStarted(activity);
            return started != null && QBCChatActivity.class.getName().equals(started.getComponent().getClassName())
                    && dialogueId.equals(started.getStringExtra("INTENT_DIALOGULEID"));
        });

        row(list, 5).performClick();
        Intent page = nextStarted(activity);
        assertEquals(QBCBroserActivity.class.getName(), page.getComponent().getClassName());
        // The info template's url is relative, so it is prefixed with h5Url.
        assertEquals(QBCAppConfig.ApiUrls.h5Url() + "/news/1", page.getStringExtra("BrowserUrl"));

        // a patient's comment opens the comment screen
        row(list, 6).performClick();
        Intent pinjia = nextStarted(activity);
        assertEquals("c3001", pinjia.getStringExtra("consultId"));
        // The comment screen is built from the very intent the tap started, so consultId c3001
        // drives what it loads and shows.
        QBCPinJiaDataActivity screen = Robolectric.buildActivity(QBCPinJiaDataActivity.class, pinjia).setup().get();
        waitUntil("comment", () -> findText(screen.getWindow().getDecorView(), "患者：张三\n评分：5\n评价：王医生很耐心，解答清楚\n时间：2024-06-02 10:00:00") != null);

        // the relative's phone is dialled
        row(list, 4).findViewById(R.id.msg_phone).performClick();
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000009", dial.getData().toString());
        // The dial button shows only on the message that has a relative's phone; row 0 has no
        // paramJo at all.
        assertFalse(row(list, 0).findViewById(R.id.msg_phone).isShown());
        assertTrue(row(list, 4).findViewById(R.id.msg_phone).isShown());
    }
}
