/*
 * Lists health questionnaires in two tabs, each a QBCWJMyDataDetailsFragment distinguished by an
 * "ID" argument ("Recently" or an empty string). Launch state travels in static fields written by
 * the launcher before startActivity, so it lives for the whole process rather than per screen.
 * When one list posts UpdateWenJuan with its own ID, every other list whose view exists goes back
 * to page 1 and reloads.
 */
package com.ak.zjjk.zjjkqbc.activity.wenjuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCGetdialogueBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康问卷：最近使用 / 我的问卷。ISQF 为 true 时点选的问卷以 "Data" 返回给调用方，否则打开问卷页面
 */
public class QBCWJActivity extends QBCCommonAppCompatActivity {
    /**
     * Static, so a value set by any launcher persists until someone overwrites it; the launcher
     * below forces false.
     */
    public static boolean ISQF = false;
    /**
     * 问卷页面的 pageType
     */
    public static String Type = "";
    /**
     * 聊天里的患者，随问卷页面参数带过去
     */
    public static QBCGetdialogueBean qbcGetdialogueBean;

    SlidingTabLayout mSlidingTabLayout;
    ViewPager mViewPager;
    List<QBCWJMyDataDetailsFragment> mFragments = new ArrayList<>();

    /**
     * The statics are written before startActivity so they already hold this chat's values when
     * the new screen builds.
     */
    public static void toActivityQBCWJActivity_QBCChatActivity(QBCGetdialogueBean bean, String type, Activity activity, Class cls) {
        qbcGetdialogueBean = bean;
        Type = type;
        ISQF = false;
        activity.startActivity(new Intent(activity, cls));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_wj);
        mSlidingTabLayout = findViewById(R.id.qbc_wj_SlidingTabLayout);
        mViewPager = findViewById(R.id.qbc_wj_ViewPager);
        initCreate();
    }

    @Override
    protected void initView() {
        final String[] titles = {"最近使用", "我的问卷"};
        String[] ids = {"Recently", ""};
        for (String id : ids) {
            QBCWJMyDataDetailsFragment fragment = QBCWJMyDataDetailsFragment.newInstance();
            // This relies on newInstance having attached an arguments Bundle; with none,
            // getArguments() returns null and this throws.
            fragment.getArguments().putString("ID", id);
            mFragments.add(fragment);
        }
        // Titles and fragments share an index: position 0 is "最近使用" with ID "Recently", position 1
        // is "我的问卷" with ID "".
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        // Registration happens here, so events posted before initData runs are not received.
        eventBusRegister();
    }

    @Override
    protected void initListener() {
    }

    /**
     * 一个列表移除/删除了问卷，其它列表重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateWenJuan(QBCEvent.UpdateWenJuan event) {
        for (QBCWJMyDataDetailsFragment fragment : mFragments) {
            // Example: msg "Recently" reloads only the "" tab; a null msg matches no ID and
            // reloads every list that has a view. Lists without a view are skipped.
            if (!fragment.getID().equals(event.getMsg()) && fragment.getView() != null) {
                fragment.pageIndex = 1;
                fragment.initData();
            }
        }
    }
}
