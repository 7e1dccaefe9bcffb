/*
 * Exercises the patient details screen: its fields, labels and plan, dialing and messaging, each
 * entry row, the title-bar menu, unbinding a patient, and the screens those rows open. Everything
 * runs against server.store. details is the shared entry point, also used by other test classes.
 * It returns only after the plan text has loaded and either the relationship bean has arrived or
 * the no-chat notice is showing, so callers always inspect a settled screen. started, opens, build
 * and rows are small helpers that wait for the next started activity or for a list to fill before
 * asserting. The permissions test switches doctors with loginAs and reuses the list it built from
 * QBCMainActivity.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.NetReply;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.main.QBCAPPMenuBean;
import com.ak.zjjk.zjjkqbc.activity.main.QBCMainActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.fuwufangan.QBCPatientFuwufanganActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.jiankangdangan.QBCPatientJiankangdanganActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCPatient_SearchActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCfuwuzhongxin_Presenter;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;

import static com.ak.zjjk.zjjkqbc.activity.main.QBCPatientFragmentTest.names;
import static com.ak.zjjk.zjjkqbc.activity.main.QBCPatientFragmentTest.patientTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 患者详情：资料、标签、服务方案、拨号、发消息、各入口，以及解除关系
 */
public class QBCPatientInfoActivityTest extends AppTestBase {

    public static QBCPatientInfoActivity details(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QBCPatientInfoActivity.class).putExtra("id", id);
        QBCPatientInfoActivity activity = Robolectric.buildActivity(QBCPatientInfoActivity.class, intent).setup().get();
        // Either outcome counts as loaded: A2003, a patient that cannot be messaged, settles with
        // nocanchattv showing, so waiting only for the bean would hang on that patient.
        waitUntil("details", () -> activity.fangan.length() > 0 && (activity.mQBCPmdprelationshipBean != null || activity.nocanchattv.isShown()));
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View pop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static Intent started(Activity activity) {
        // nextStarted can return null before the click's request finishes, so this polls until it
        // returns an intent. The one-element array lets the lambda hand that intent back.
        Intent[] next = {null};
        waitUntil("started", () -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    static void opens(Activity activity, int id, String cls) {
        activity.findViewById(id).performClick();
        // The class name is matched by suffix, so callers pass a short name instead of importing
        // every target screen.
        assertTrue(cls, started(activity).getComponent().getClassName().endsWith(cls));
    }

    @Test
    public void detailsShowThePatientAndOpenTheirScreens() {
        loginAs("d1001");
        QBCPatientInfoActivity a = details("A2001");
        // The chronic-disease row becomes visible later than the rest of the page, so the test
        // waits for it on its own.
        waitUntil("chronic entry", () -> a.manbingshowly.isShown());
        // Several fields are joined into one string, so a single assertion shows every mismatch at
        // once.
        assertEquals("张三 男 58岁 杭州市西湖区文三路1号 已激活", text(a, R.id.qbc_patient_name) + " " + text(a, R.id.qbc_patient_sex) + " "
                + text(a, R.id.qbc_patient_age) + " " + text(a, R.id.qbc_patient_address) + " " + text(a, R.id.jihuostates));
        assertEquals("[老年人]", a.qbc_huanZheAdapter.getData().toString());
        assertEquals("查看更多(1) 高血压管理(2/5) 开始服务日期: 2024-05-01 发消息", text(a, R.id.fangan) + " " + text(a, R.id.fangan_name) + " "
                + text(a, R.id.fangan_time) + " " + text(a, R.id.faxiaoxitv));

        // Dialing goes through a confirmation popup whose text includes the stored mobile number.
        // Only queding starts ACTION_DIAL, with a tel: URI.
        a.findViewById(R.id.dadianhualy).performClick();
        assertEquals("是否拨打13900000001的电话", ((TextView) pop().findViewById(R.id.neirong)).getText().toString());
        pop().findViewById(R.id.queding).performClick();
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL + " tel:13900000001", dial.getAction() + " " + dial.getData());

        // 发消息：复用已有的图文问诊会话
        a.findViewById(R.id.faxiaoxily).performClick();
        Intent chat = started(a);
        assertTrue(chat.getComponent().getClassName().endsWith("QBCChatActivity"));
        assertEquals("dlg1001", chat.getStringExtra("INTENT_DIALOGULEID"));
        // The second message entry opens the chat on dlg1002 and passes sendtype 1.
        a.findViewById(R.id.faxiaoxily2).performClick();
        chat = started(a);
        assertEquals("dlg1002 1", chat.getStringExtra("INTENT_DIALOGULEID") + " " + chat.getIntExtra("sendtype", 0));

        opens(a, R.id.fuwufangananly, "QBCPatientFuwufanganActivity");
        opens(a, R.id.jiankangdanganly, "QBCPatientJiankangdanganActivity");
        opens(a, R.id.gaoweishaichaly, "QBCJGwScActivity");
        a.findViewById(R.id.biaoqianly).performClick();
        Intent labels = nextStarted(a);
        // The labels screen receives the archive ID and the patient's current labels as a JSON
        // array of id and labelName.
        assertEquals("A2001 [{\"id\":\"bq1\",\"labelName\":\"老年人\"}]", labels.getStringExtra("id") + " " + labels.getStringExtra("json"));
        ((QBCTitleView) a.findViewById(R.id.title_view)).getRightIv().performClick();
        pop().findViewById(R.id.bianjixinxi_tv).performClick();
        assertTrue(nextStarted(a).getComponent().getClassName().endsWith("QBCPatientBaseInfoActivity"));

        // First the row opens QBCQueZhenActivity. After the crowd labels are cleared from the
        // store, the same tap shows a toast instead, so the labels are checked again on each tap
        // rather than only at page load.
        opens(a, R.id.manbingshowly, "QBCQueZhenActivity");
        server.store.rows("mb_crowdlabels").clear();
        a.findViewById(R.id.manbingshowly).performClick();
        waitUntil("toast", () -> "未配置人群标签，请联系管理员".equals(ShadowToast.getTextOfLatestToast()));

        // 没有 uid 的患者不能发消息，没有电话不能拨打
        QBCPatientInfoActivity wangwu = details("A2003");
        // A2003 also has no phone number, so tapping dial shows a toast instead of the
        // confirmation popup.
        assertTrue(wangwu.nocanchattv.isShown());
        wangwu.findViewById(R.id.dadianhualy).performClick();
        assertEquals("未获取到患者联系方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsThatNeedTheProfileWaitForIt() {
        loginAs("d1001");
        // With the profile request broken, each of these rows must show a toast and start nothing,
        // because each needs data from that profile.
        breakRoute("patientsimpleget");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QBCPatientInfoActivity.class).putExtra("id", "A2001");
        QBCPatientInfoActivity a = Robolectric.buildActivity(QBCPatientInfoActivity.class, intent).setup().get();
        for (int id : new int[]{R.id.biaoqianly, R.id.fuwufangananly, R.id.jiankangdanganly}) {
            a.findViewById(id).performClick();
            assertEquals("未获取到患者信息", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(a));
        }
    }

    @Test
    public void shortcutsFollowPermissionsAndOnlyScannedPatientsCanBeUnbound() {
        loginAs("d1001");
        // Grants two shortcut resources under AN-D-ACCESS. The patient tab then lists two shortcut
        // rows ahead of four patients, six rows in all.
        QBCAppConfig.QBCAPPMenuBeans = GsonUtils.getGson().fromJson("[{\"resourceCode\":\"AN-D-ACCESS\",\"children\":["
                + "{\"resourceCode\":\"AN-D-ACCESS-010\"},{\"resourceCode\":\"AN-D-ACCESS-012\"}]}]", new TypeToken<List<QBCAPPMenuBean>>() {
        }.getType());
        RecyclerView list = patientTab(Robolectric.buildActivity(QBCMainActivity.class).setup().get());
        waitUntil("list", () -> list.getAdapter().getItemCount() == 6);
        assertEquals("[门诊患者, 标签, 李四, 刘七, 王五, 张三]", names(list).toString());

        // 李四不是扫码加入的：没有"解除关系"
        QBCPatientInfoActivity lisi = details("A2002");
        ((QBCTitleView) lisi.findViewById(R.id.title_view)).getRightIv().performClick();
        assertFalse(pop().findViewById(R.id.jiechuguanxi_tv).isShown());

        QBCPatientInfoActivity zhangsan = details("A2001");
        ((QBCTitleView) zhangsan.findViewById(R.id.title_view)).getRightIv().performClick();
        // Confirming the unbind clears doctorUid on A2001's archive and finishes the screen. The
        // main list, still alive, then reloads without that patient.
        pop().findViewById(R.id.jiechuguanxi_tv).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("解除后，您将无法联系患者，确定要解除吗？", ((TextView) confirm.getContentView().findViewById(R.id.neirong)).getText().toString());
        confirm.getContentView().findViewById(R.id.queding).performClick();
        waitUntil("unbound", zhangsan::isFinishing);
        assertNull(Store.text(server.store.find("mb_archives", "archiveId", "A2001"), "doctorUid"));
        waitUntil("list reloaded", () -> names(list).toString().equals("[门诊患者, 标签, 李四, 刘七, 王五]"));

        // 没有菜单权限的医生：没有快捷入口
        loginAs("d1002");
        RecyclerView list2 = patientTab(Robolectric.buildActivity(QBCMainActivity.class).setup().get());
        // For d1002 the list shows no shortcut rows and only that doctor's single patient.
        waitUntil("list", () -> names(list2).toString().equals("[赵六]"));
    }

    static <T extends Activity> T build(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits on the adapter's data size rather than getItemCount, because BaseQuickAdapter's item
     * count can include header and empty views.
     */
    static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        waitUntil("rows", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        idleFor(100);
        return list;
    }

    @Test
    public void entryScreensShowTheirDataAndCallsOfTheChatAnswerFromTheStore() {
        loginAs("d1001");
        QBCPatientInfoActivity a = details("A2001");
        a.findViewById(R.id.fuwufangananly).performClick();
        // Each entry screen is built from the intent the details screen actually started, so it
        // receives the extras that screen really sends.
        QBCPatientFuwufanganActivity plans = build(QBCPatientFuwufanganActivity.class, nextStarted(a));
        assertNotNull(findText(rows(plans, R.id.qbc_RecyclerView, 1), "高血压管理(2/5)"));
        a.findViewById(R.id.jiankangdanganly).performClick();
        QBCPatientJiankangdanganActivity record = build(QBCPatientJiankangdanganActivity.class, nextStarted(a));
        assertNotNull(findText(rows(record, R.id.qbc_RecyclerView, 2).getChildAt(0), "2024-05-12 门诊"));
        // The record screen's title is built from the patient's name.
        assertEquals("张三的健康档案", ((QBCTitleView) record.findViewById(R.id.title_view)).getTvTitle().getText().toString());

        ((QBCTitleView) a.findViewById(R.id.title_view)).getRightIv().performClick();
        pop().findViewById(R.id.bianjixinxi_tv).performClick();
        // Editing the mobile field and saving writes the number to mb_archives before the editor
        // finishes.
        QBCPatientBaseInfoActivity edit = build(QBCPatientBaseInfoActivity.class, nextStarted(a));
        ((TextView) edit.findViewById(R.id.mobile_et)).setText("13911112222");
        ((QBCTitleView) edit.findViewById(R.id.title_view)).getRightTv().performClick();
        waitUntil("saved", edit::isFinishing);
        assertEquals("13911112222", Store.text(server.store.find("mb_archives", "archiveId", "A2001"), "mobile"));

        QBCPatient_SearchActivity search = Robolectric.buildActivity(QBCPatient_SearchActivity.class).setup().get();
        EditText et = search.findViewById(R.id.et_search);
        et.setText("李");
        // The search runs on the IME search action; keyword 李 leaves one row, and tapping it opens
        // details for A2002.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(search, R.id.qbc_RecyclerView, 1).getChildAt(0).performClick();
        assertEquals("A2002", nextStarted(search).getStringExtra("id"));

        QBCPatientInfo_Presenter p = new QBCPatientInfo_Presenter(a);
        // cardinfoget finds an archive by ID-card number; an unknown number returns an error.
        assertTrue(NetReply.of(s -> p.cardinfoget("330100197901010033", s)).contains("\"id\":\"A2001\""));
        assertEquals("ERR:未找到患者档案", NetReply.of(s -> p.cardinfoget("1", s)));
        // Both flags come back as strings, not booleans.
        assertEquals("{\"scanFlag\":\"false\",\"servicePlanFlag\":\"true\"}", NetReply.of(s -> p.pmdprelationship("p2002", s)));
        QBCfuwuzhongxin_Presenter f = new QBCfuwuzhongxin_Presenter(a);
        assertEquals("{\"id\":\"A2002\"}", NetReply.of(s -> f.getDanAnId("p2002", s)));
        // getDanAnId answers an unknown uid with an empty reply rather than an ERR.
        assertEquals("", NetReply.of(s -> f.getDanAnId("p9999", s)));
    }
}
