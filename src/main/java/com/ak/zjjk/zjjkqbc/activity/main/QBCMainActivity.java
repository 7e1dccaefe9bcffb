/*
 * Hosts four tab fragments in one container and switches between them by hiding the current
 * fragment and then showing the chosen one, or creating and adding it on its first visit. Because
 * fragments are hidden rather than removed, each tab keeps its state after the first visit. The
 * tab views and their fragments sit in two parallel arrays indexed by the TAB_ constants. The tabs
 * array is filled before initCreate, since initListener and switchTab index it, and initView opens
 * the message tab first.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCStudioFragment;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;

/**
 * 首页：消息、患者、工作室、我的 四个标签
 */
public class QBCMainActivity extends QBCCommonAppCompatActivity {
    /**
     * Indexes into both arrays of four; the constants must stay within 0 to 3.
     */
    public static final int TAB_MESSAGE = 0;
    public static final int TAB_PATIENT = 1;
    public static final int TAB_STUDIO = 2;
    public static final int TAB_MY = 3;

    private final TextView[] tabs = new TextView[4];
    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab is shown yet, so the first switch has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_main);
        tabs[TAB_MESSAGE] = (TextView) findViewById(R.id.tab_message);
        tabs[TAB_PATIENT] = (TextView) findViewById(R.id.tab_patient);
        tabs[TAB_STUDIO] = (TextView) findViewById(R.id.tab_studio);
        tabs[TAB_MY] = (TextView) findViewById(R.id.tab_my);
        initCreate();
    }

    @Override
    protected void initView() {
        switchTab(TAB_MESSAGE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < tabs.length; i++) {
            // Copies the loop variable because the anonymous listener needs a final value.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
        }
    }

    /**
     * 各标签的内容
     */
    private Fragment createTab(int index) {
        // An index outside 0 to 3 already fails at the array access in switchTab, so the default
        // branch is not reached from there.
        switch (index) {
            case TAB_MESSAGE:
                return new QBCMessageFragment();
            case TAB_PATIENT:
                return new QBCPatientFragment();
            case TAB_STUDIO:
                return new QBCStudioFragment();
            case TAB_MY:
                return new QBCMyFragment();
            default:
                return new Fragment();
        }
    }

    public void switchTab(int index) {
        // Tapping the current tab again does nothing, so its fragment is not hidden and shown
        // again.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            // Hiding keeps the previous fragment and its views alive for the next time that tab is
            // chosen.
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.main_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // Lets the switch go through even after the activity has saved its state, at the cost of
        // the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();
        // Only the chosen tab is marked selected and gets the main color; every other tab gets the
        // grey text color.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.qbc_main : R.color.text_color_666));
        }
        // Set last, so that the next switch hides this tab.
        currentTab = index;
    }
}
