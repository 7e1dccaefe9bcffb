/*
 * Covers the remote activity presenter end to end: the list, signing up, the duplicate sign-up
 * refusal, the detail page showing the sign-up, "my activities", and cancelling. NetReply.of
 * returns the reply text, or "ERR:" plus the message on failure. Each step relies on the state the
 * earlier ones leave in the server's store.
 */
package com.ak.zjjk.zjjkqbc.activity.yuanfanghuodong;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.NetReply;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 远程活动：列表、报名、详情、我的活动、取消报名
 */
public class QBCYuanfanghuodongPresenterTest extends AppTestBase {

    @Test
    public void applyListAndCancel() {
        loginAs("d1001");
        QBCYuanfanghuodongPresenter p = new QBCYuanfanghuodongPresenter(RuntimeEnvironment.getApplication());
        String list = NetReply.of(s -> p.activitylist(1, s));
        // Counts appear in the reply text as decimals, so two items read as 2.0; HD03 must not be
        // listed.
        assertTrue(list, list.contains("\"count\":2.0") && list.contains("远程义诊") && !list.contains("HD03"));

        String applyId = NetReply.of(s -> p.activityapplyadd("HD02", s));
        JsonObject apply = server.store.find("hd_applies", "id", applyId);
        // The stored sign-up copies the user's org, department, name and title from the login,
        // with applyStatus "0".
        assertEquals("d1001 ORG01 第一人民医院 DEPT01 全科 0 王医生 主治医师", String.join(" ", Store.text(apply, "uid"),
                Store.text(apply, "orgCode"), Store.text(apply, "orgName"), Store.text(apply, "deptCode"), Store.text(apply, "deptName"),
                Store.text(apply, "applyStatus"), Store.text(apply, "userName"), Store.text(apply, "userLevel")));
        assertEquals("ERR:已报名该活动", NetReply.of(s -> p.activityapplyadd("HD02", s)));
        assertTrue(NetReply.of(s -> p.activityget("HD02", s)).contains("\"applyId\":\"" + applyId + "\",\"applyStatus\":\"0\""));
        String mine = NetReply.of(s -> p.activitylistByUid(1, s));
        assertTrue(mine, mine.contains("\"count\":1.0") && mine.contains("远程义诊"));

        // A cancel that succeeds returns empty text, after which the count drops to 0.0 and the
        // detail page has no applyId.
        assertEquals("", NetReply.of(s -> p.Offcancel(applyId, s)));
        assertTrue(NetReply.of(s -> p.activitylistByUid(1, s)).contains("\"count\":0.0"));
        assertFalse(NetReply.of(s -> p.activityget("HD02", s)).contains("applyId"));
    }
}
