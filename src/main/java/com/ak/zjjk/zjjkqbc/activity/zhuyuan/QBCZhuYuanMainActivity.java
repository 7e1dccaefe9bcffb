/*
 * Shows two QBCZhuYuanFragment tabs in one container, created with types "0" and "1", and switches
 * between them when either tab text is clicked. Selecting a tab hides the previously shown
 * fragment and shows the chosen one; the first time a fragment is shown, it is added with its
 * index as its tag. The clicked tab text is set to 18dp bold and the other to 16dp normal.
 * initListener shows tab 0 last, and the close icon finishes the activity.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;

public class QBCZhuYuanMainActivity extends QBCCommonAppCompatActivity {

    FrameLayout frameLayout;
    private FragmentManager fragmentManager;
    Fragment[] mFragments;
    /**
     * Index of the tab that is showing, or -1 when none is; initData may set it from a restored,
     * visible fragment so that this fragment gets hidden.
     */
    private int previousFragmentPosition = -1;
    ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qbczhu_yuan_main);
        initCreate();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        frameLayout = findViewById(R.id.qbc_zty_FrameLayout);
        fragmentManager = getSupportFragmentManager();
        textView1 = findViewById(R.id.zhuyuan_tv_1);
        textView2 = findViewById(R.id.zhuyuan_tv_2);
        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Labels for tabs 0 and 1, found in initView and given click listeners in initListener.
     */
    TextView textView1, textView2;

    @Override
    protected void initData() {
        mFragments = new Fragment[2];

        mFragments[0] = new QBCZhuYuanFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("type", "0");
        mFragments[0].setArguments(mBundle);

        mFragments[1] = new QBCZhuYuanFragment();
        Bundle mBundle2 = new Bundle();
        mBundle2.putString("type", "1");
        mFragments[1].setArguments(mBundle2);
        // After a recreation the fragment manager has restored the tabs already: those are used
        // instead of the new ones, and the one left showing is hidden when tab 0 is selected.
        for (int i = 0; i < mFragments.length; i++) {
            // Tags "0" and "1" are the ones onTabItemFragmentSelected gives, so each restored
            // fragment goes back to its own index.
            Fragment restored = fragmentManager.findFragmentByTag("" + i);
            if (restored != null) {
                mFragments[i] = restored;
                // If both restored tabs are visible, the higher index is the one recorded and
                // later hidden.
                if (!restored.isHidden()) {
                    previousFragmentPosition = i;
                }
            }
        }
    }

    @Override
    protected void initListener() {
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabItemFragmentSelected(0);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                textView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabItemFragmentSelected(1);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                textView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });
        // Tab 0 is shown without changing the tab texts, so they keep the layout's styling until
        // the first click.
        onTabItemFragmentSelected(0);
    }


    protected void onTabItemFragmentSelected(int position) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Pending transactions are run first so that isAdded sees any earlier add that has not
        // executed yet; otherwise a quick second click could add a fragment twice.
        fragmentManager.executePendingTransactions();
        if (!mFragments[position].isAdded()) {
            fragmentTransaction.add(R.id.qbc_zty_FrameLayout, mFragments[position], "" + position);
        }
        // Clicking the tab that is already showing hides and shows it in one transaction, which
        // leaves it visible.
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
    public static void toActivityQBCZhuYuanMainActivity(@NonNull Context context, @NonNull Class<?> cls) {
        // cls is not checked against this class; whatever activity class is passed gets started.
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }
}
