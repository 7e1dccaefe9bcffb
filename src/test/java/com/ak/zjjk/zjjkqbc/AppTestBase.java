package com.ak.zjjk.zjjkqbc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.utils.SPUtils;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginInfoBean;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.main.QBCAPPMenuBean;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.config.QBCLocalApiUrls;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import server.ApiError;
import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started once in this JVM on a free
 * port and reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port. The server lives for the whole JVM, and only a
        // test that stops it and sets it to null gets a new one here.
        if (server == null) {
            server = new StubServer(0).start();
        }
        // a test class in another Robolectric sandbox (another @Config) starts its own server
        System.setProperty(QBCLocalApiUrls.SERVER_SETTING, server.url());
    }

    /**
     * Original handler of each broken route, put back by mendRoutes after the test. It is static
     * because breakRoute is static.
     */
    private static final Map<String, StubServer.Route> brokenRoutes = new HashMap<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void resetServer() {
        // Each test starts from the seed data, whatever the previous test stored or removed.
        server.store.reset();
    }

    /**
     * Makes the named call fail (an error reply) until this test ends.
     */
    protected static void breakRoute(String name) {
        // Only the first break keeps the handler, so breaking a route twice still restores the
        // real one.
        if (!brokenRoutes.containsKey(name)) {
            brokenRoutes.put(name, server.route(name));
        }
        server.route(name, call -> {
            throw new ApiError(500, "服务异常");
        });
    }

    /**
     * Makes the named call fail once, then answer again.
     */
    protected static void failOnce(String name) {
        // Taken before breaking, so later calls reach the real handler. breakRoute also records
        // it, so mendRoutes restores it after the test.
        StubServer.Route route = server.route(name);
        breakRoute(name);
        StubServer.Route broken = server.route(name);
        AtomicBoolean failed = new AtomicBoolean();
        // getAndSet returns false only on the first call, and that call gets the error reply.
        server.route(name, call -> (failed.getAndSet(true) ? route : broken).handle(call));
    }

    /**
     * Opens the screen; every screen opened here is destroyed after the test, so none of their
     * windows lays out again in a later test.
     */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Full teardown order, so no screen from this test lays out again in a later one.
            controller.pause().stop().destroy();
        }
    }

    @After
    public void mendRoutes() {
        for (Map.Entry<String, StubServer.Route> entry : brokenRoutes.entrySet()) {
            server.route(entry.getKey(), entry.getValue());
        }
        brokenRoutes.clear();
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on it).
     */
    protected static void waitUntil(String what, Condition condition) {
        // Ten-second limit. Each pass idles the looper, checks, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Replies are posted to the main looper, so it is drained before every check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            try {
                // Gives the network threads time to produce a reply between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Scrolls the list back a little and to its end, which asks for the next page, until the
     * condition holds.
     */
    protected static void loadMoreUntil(String what, RecyclerView list, Condition condition) {
        waitUntil(what, () -> {
            // Moving back first makes the far scroll a real movement even when the list already
            // sits at its end.
            list.scrollBy(0, -300);
            list.scrollBy(0, 100000);
            return condition.holds();
        });
    }

    public interface Condition {
        boolean holds();
    }

    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * The activity the given one started last, or null.
     */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Logs the seeded user in as the login screen does: a server token, the stored login and
     * user info, and the menus.
     */
    protected static void loginAs(String uid) {
        // deepCopy keeps the added token out of the stored user row.
        JsonObject user = server.store.find("users", "uid", uid).deepCopy();
        String token = server.store.issueToken(uid);
        user.addProperty("token", token);
        android.content.Context context = RuntimeEnvironment.getApplication();
        QBCUserInfoBean.setQBCUserInfoBean(context, GsonUtils.getGson().fromJson(user, QBCUserInfoBean.class));
        QBCLoginInfoBean.setQBCLoginInfoBean(context, GsonUtils.getGson().fromJson(user, QBCLoginInfoBean.class));
        List<QBCAPPMenuBean> menus = GsonUtils.getGson().fromJson(user.get("menus"), new TypeToken<List<QBCAPPMenuBean>>() {
        }.getType());
        // A user without menus gets an empty list, never null.
        QBCAppConfig.QBCAPPMenuBeans = menus == null ? new ArrayList<QBCAPPMenuBean>() : menus;
        SPUtils.put(context, "QBCAPPMenuBeans", "QBCAPPMenuBeans", GsonUtils.getGson().toJson(QBCAppConfig.QBCAPPMenuBeans));
    }

    /**
     * The shown view (under root) whose text is exactly the given one, or null.
     */
    protected static TextView findText(View root, String text) {
        // Only shown views match, so hidden views with the same text are skipped. The search is
        // depth-first and the first match wins.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
