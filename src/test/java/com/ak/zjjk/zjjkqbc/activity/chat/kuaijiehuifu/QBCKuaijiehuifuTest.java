/*
 * Logs in as one doctor before each test and drives the input screen with a bean serialized into
 * the data extra, checking the quickreplies rows in the stub store afterwards. The store starts
 * with two replies, q1 and q2, which both tests rely on. The text helper forces a layout pass so
 * rows can be read from RecyclerView children.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Quick replies (QBCKuaijiehuifu_Presenter against the stub server): add and edit one, then manage
 * the list (move up, delete).
 */
public class QBCKuaijiehuifuTest extends AppTestBase {

    @Before
    public void login() {
        // Every reply added here must carry this doctor's uid, which the first test checks.
        loginAs("d1001");
    }

    private QBCKuaijieInputActivity input(QBCMyKuaijiehuifuBean bean, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QBCKuaijieInputActivity.class);
        // The bean goes in as JSON; a bean read from a stored row keeps its id, and with it the
        // screen opens as an edit, titled 编辑快捷回复.
        intent.putExtra("data", GsonUtils.getGson().toJson(bean));
        QBCKuaijieInputActivity activity = Robolectric.buildActivity(QBCKuaijieInputActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        activity.findViewById(R.id.tv_save).performClick();
        return activity;
    }

    @Test
    public void addsANewReplyAndEditsAnOldOne() {
        QBCMyKuaijiehuifuBean bean = new QBCMyKuaijiehuifuBean();
        bean.setSortNo("3");
        // Whitespace-only content is rejected with a toast and the screen stays open.
        QBCKuaijieInputActivity blank = input(bean, "  ");
        assertEquals("请输入快捷回复内容", ShadowToast.getTextOfLatestToast());
        assertFalse(blank.isFinishing());

        QBCKuaijieInputActivity add = input(bean, "明天上午来复诊");
        waitUntil("added", add::isFinishing);
        JsonObject added = server.store.find("quickreplies", "replyContent", "明天上午来复诊");
        assertEquals("d1001", added.get("doctorUid").getAsString());
        // The sortNo set on the bean before opening is stored unchanged.
        assertEquals("3", added.get("sortNo").getAsString());

        QBCMyKuaijiehuifuBean old = GsonUtils.getGson().fromJson(server.store.find("quickreplies", "id", "q1"), QBCMyKuaijiehuifuBean.class);
        QBCKuaijieInputActivity edit = input(old, "请饭后服药");
        assertEquals("编辑快捷回复", ((TextView) edit.findViewById(R.id.title_text)).getText().toString());
        waitUntil("edited", edit::isFinishing);
        assertEquals("请饭后服药", server.store.find("quickreplies", "id", "q1").get("replyContent").getAsString());
        // Two starting rows plus the one added give 3; the edit changed q1 in place instead of
        // adding a row.
        assertEquals(3, server.store.rows("quickreplies").size());
    }

    @Test
    public void movesUpAndDeletesInTheManageScreen() {
        QBCKuaijiehuifuActivity activity = Robolectric.buildActivity(QBCKuaijiehuifuActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_content);
        // Both counts are awaited because getChildAt needs laid-out views, not just adapter items.
        waitUntil("replies", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // Moving up row 1 (q2) swaps the order numbers: q2 becomes 1 and q1 becomes 2, and after
        // the reload q2 is listed first.
        list.getChildAt(1).findViewById(R.id.tv_shangyi).performClick();
        waitUntil("sorted", () -> "1".equals(server.store.find("quickreplies", "id", "q2").get("sortNo").getAsString()));
        assertEquals("2", server.store.find("quickreplies", "id", "q1").get("sortNo").getAsString());
        waitUntil("reloaded", () -> "注意休息，多喝水".equals(text(list, 0)));

        // Row 0 is now q2, so deleting it leaves only q1 in the list and removes q2 from the
        // store.
        list.getChildAt(0).findViewById(R.id.tv_shanchu).performClick();
        waitUntil("deleted", () -> list.getAdapter().getItemCount() == 1 && "请按时服药".equals(text(list, 0)));
        assertNull(server.store.find("quickreplies", "id", "q2"));
    }

    private static String text(RecyclerView list, int row) {
        // Under Robolectric the list has no children until measured and laid out; a row not yet
        // laid out yields null, so waitUntil predicates keep waiting instead of failing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() <= row ? null
                : ((TextView) list.getChildAt(row).findViewById(R.id.tv_content)).getText().toString();
    }
}
