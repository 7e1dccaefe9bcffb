/*
 * Shows the prescription review screen as two swipeable tabs, "待审核" and "已审核". Each tab is a
 * QBCCFauditFragment that learns which list it shows from a "Faudit" argument of "0" or "1".
 * onCreate builds the titles and fragments in matching order and hands both to
 * QBCInterrogationVPAdapter. It attaches that adapter to the ViewPager, then binds the
 * SlidingTabLayout to the pager, and finally calls the base class's initCreate. init registers the
 * activity with the event bus.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.shenfang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.studio.wenzhen.QBCInterrogationVPAdapter;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>处方审核Activity</p>
 */
public class QBCCFauditActivity extends QBCCommonAppCompatActivity {
    SlidingTabLayout qbc_wz_SlidingTabLayout;
    ViewPager qbc_wz_ViewPager;
    /**
     * Fragments are paired with mTabTitle by index in the pager adapter, so both lists must be
     * filled in the same order.
     */
    List<Fragment> mFragments = new ArrayList<>();
    QBCInterrogationVPAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_cfsh);
        qbc_wz_SlidingTabLayout = findViewById(R.id.qbc_wz_SlidingTabLayout);
        qbc_wz_ViewPager = findViewById(R.id.qbc_wz_ViewPager);
        List<String> mTabTitle = new ArrayList<>();
        mTabTitle.add("待审核");
        mTabTitle.add("已审核");

        QBCCFauditFragment qbcCFauditFragment0 = new QBCCFauditFragment();
        Bundle bundle0 = new Bundle();
        // "0" marks the pending-review tab's fragment; the second fragment gets "1" under the same
        // key.
        bundle0.putString("Faudit", "0");
        qbcCFauditFragment0.setArguments(bundle0);
        mFragments.add(qbcCFauditFragment0);

        QBCCFauditFragment qbcCFauditFragment1 = new QBCCFauditFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("Faudit", "1");
        qbcCFauditFragment1.setArguments(bundle1);
        mFragments.add(qbcCFauditFragment1);
        adapter = new QBCInterrogationVPAdapter(getSupportFragmentManager(), mTabTitle, mFragments);
        qbc_wz_ViewPager.setAdapter(adapter);
        // The tab strip takes its tabs from the pager's adapter, so it must be bound after
        // setAdapter.
        qbc_wz_SlidingTabLayout.setViewPager(qbc_wz_ViewPager);
        this.initCreate();
    }

    @Override
    protected void init() {
        this.eventBusRegister();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    /**
     * Starts whichever activity class the caller passes, with no extras, using the given context.
     */
    public static void toActivityQBCCFauditActivity(@NonNull Context mContext, @NonNull Class<?> mActivityClass) {
        Intent intent = new Intent(mContext, mActivityClass);
        mContext.startActivity(intent);
    }
}
