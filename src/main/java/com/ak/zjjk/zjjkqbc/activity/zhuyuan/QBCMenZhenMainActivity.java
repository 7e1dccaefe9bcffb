/*
 * Hosts one QBCZhuYuanFragment, created with type "2", in the qbc_zty_FrameLayout container.
 * onCreate sets the layout and calls initCreate; initView takes the fragment manager, initData
 * builds or recovers the fragment, and initListener shows it through onTabItemFragmentSelected(0).
 * The fragment is added under tag "0", and initData uses that tag to find it again after
 * recreation.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;

public class QBCMenZhenMainActivity extends QBCCommonAppCompatActivity {

    FrameLayout frameLayout;
    private FragmentManager fragmentManager;
    Fragment[] mFragments;
    /**
     * Index of the fragment that is showing, or -1 before the first selection, when there is
     * nothing to hide.
     */
    private int previousFragmentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qbcmen_zhen_main);
        initCreate();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        frameLayout = findViewById(R.id.qbc_zty_FrameLayout);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initData() {
        mFragments = new Fragment[1];
        mFragments[0] = new QBCZhuYuanFragment();
        Bundle mBundle = new Bundle();
        // "2" is the type that QBCZhuYuanAdapter's third branch handles, where it shows
        // department, visit staff and visit date.
        mBundle.putString("type", "2");
        mFragments[0].setArguments(mBundle);
        // After a recreation the fragment manager has restored the fragment already; it is used
        // instead of the new one.
        if (fragmentManager.findFragmentByTag("0") != null) {
            mFragments[0] = fragmentManager.findFragmentByTag("0");
        }
    }

    @Override
    protected void initListener() {
        onTabItemFragmentSelected(0);
    }


    protected void onTabItemFragmentSelected(int position) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Pending transactions are run first so that isAdded reflects any earlier add that has not
        // executed yet; without this, a second quick call could add the same fragment twice.
        fragmentManager.executePendingTransactions();
        if (!mFragments[position].isAdded()) {
            // The position doubles as the fragment tag, which matches the findFragmentByTag("0")
            // lookup in initData.
            fragmentTransaction.add(R.id.qbc_zty_FrameLayout, mFragments[position], "" + position);
        }
        // When the same position is selected again, it is hidden and shown in one transaction,
        // which leaves it visible.
        if (previousFragmentPosition != -1) {
            fragmentTransaction.hide(mFragments[previousFragmentPosition]);
        }
        previousFragmentPosition = position;
        fragmentTransaction.show(mFragments[position]);
        fragmentTransaction.commit();
    }

    /**
     * 跳转到指定页面
     *
     * @param context 上下文
     * @param cls     目标页面
     */
    public static void toActivityQBCMenzhenMainActivity(@NonNull Context context, @NonNull Class<?> cls) {
        // cls is not checked against this class; whatever activity class is passed gets started.
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }
}
