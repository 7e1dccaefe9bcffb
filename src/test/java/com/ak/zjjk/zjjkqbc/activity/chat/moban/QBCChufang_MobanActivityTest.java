package com.ak.zjjk.zjjkqbc.activity.chat.moban;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The templates screen: tabs from the org's prescription routing, the Western tab lists the
 * doctor's templates of its kind with their drugs from the stub server.
 */
public class QBCChufang_MobanActivityTest extends AppTestBase {

    @Test
    public void westernTabsListTheDoctorsTemplates() {
        loginAs("d1001");
        QBCChufang_MobanActivity activity = Robolectric.buildActivity(QBCChufang_MobanActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.qbc_moban_ViewPager);
        waitUntil("tabs", () -> pager.getAdapter() != null);
        assertEquals("T01", QBCAppConfig.QBC_Xufang_preTenantId);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("外购西药", pager.getAdapter().getPageTitle(1));
        assertEquals(View.GONE, activity.findViewById(R.id.nodataly).getVisibility());

        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        final View tab = pager.getChildAt(0);
        final RecyclerView rv = tab.findViewById(R.id.qbc_RecyclerView);
        waitUntil("templates", () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return findText(rv, "上呼吸道感染") != null;
        });
        assertNotNull(findText(rv, "阿莫西林胶囊(0.25g粒/盒)"));
        assertNull(findText(rv, "降压外购"));
        assertNull(findText(rv, "他人模板"));
    }
}
