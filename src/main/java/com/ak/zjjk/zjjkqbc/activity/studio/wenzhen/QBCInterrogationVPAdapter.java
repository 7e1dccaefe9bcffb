/*
 * Supplies a ViewPager with fragments and tab titles taken from two parallel lists held by
 * reference. The page count comes from the fragment list alone, so the titles list must be at
 * least as long or getPageTitle throws IndexOutOfBoundsException.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.wenzhen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页：标题与 Fragment 按下标一一对应
 */
public class QBCInterrogationVPAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public QBCInterrogationVPAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        // The lists are stored as given, so later changes by the caller show up here.
        mTitles = titles;
        mFragments = fragments;
    }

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
        return mTitles.get(position);
    }
}
