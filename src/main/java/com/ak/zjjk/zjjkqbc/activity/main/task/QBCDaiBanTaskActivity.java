/*
 * Builds a tabbed list of to-do work from the app menu cached in shared preferences. setMenu
 * parses that cache into QBCAppConfig.QBCAPPMenuBeans and sorts the entries and their children by
 * numeric sortNo. onCreate then takes the children of the "AN-D-P1" entry and adds one title and
 * one fragment per recognised resource code, after a fixed first tab. Titles and fragments go into
 * two parallel lists handed to the pager adapter, so index i in one always matches index i in the
 * other. When a QBCStudioCode extra is present, the pager opens on the "AN-D-P1-001" tab.
 */
package com.ak.zjjk.zjjkqbc.activity.main.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.utils.SPUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.logistics.QBCLogisticsFragment;
import com.ak.zjjk.zjjkqbc.activity.main.QBCAPPMenuBean;
import com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCCFauditFragment;
import com.ak.zjjk.zjjkqbc.activity.studio.wenzhen.QBCInterrogationVPAdapter;
import com.ak.zjjk.zjjkqbc.activity.yddy.QBCYaoDianOrderZiQvFragment;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QBCDaiBanTaskActivity extends QBCCommonAppCompatActivity {
    public static int CONSULT_Type = 0;
    public static int SERVICE_Type = 1;
    public static int RECIPE_Type = 2;
    public static int WAITING_DRUG_Type = 3;
    public static int WAITING_DRUG2_Type = 4;
    public static int CONTINUED_RECIPE_Type = 5;
    public static int COOP = 6;
    public static int DualReferral=7;
    QBCTitleView title_view;
    SlidingTabLayout qbc_wz_SlidingTabLayout;
    ViewPager qbc_wz_ViewPager;
    QBCInterrogationVPAdapter adapter;
    /**
     * Filled only from the intent extra. Its content is never compared; only whether it is blank
     * matters.
     */
    public String QBCStudioCode="";
    /**
     * Index of the tab to open first. It stays 0, the fixed first tab, when no "AN-D-P1-001" child
     * exists or no code was passed.
     */
    public int QBCStudioCode_p=0;
    List<QBCAPPMenuBean.ChildrenBean> daibanQBCAPPMenuBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_daiban_task);
        if (getIntent().hasExtra("QBCStudioCode")) {
            QBCStudioCode=getIntent().getStringExtra("QBCStudioCode");
        }
        qbc_wz_SlidingTabLayout = findViewById(R.id.qbc_wz_SlidingTabLayout);
        qbc_wz_ViewPager = findViewById(R.id.qbc_wz_ViewPager);
    // Must run before the loop below, which reads the sorted list that setMenu stores in
    // QBCAppConfig.QBCAPPMenuBeans.
    setMenu();
        List<String> mTabTitle = new ArrayList<>();
        mTabTitle.add("全部");
        if (QBCAppConfig.QBCAPPMenuBeans != null && QBCAppConfig.QBCAPPMenuBeans.size() > 0) {
            for (int i = 0; i < QBCAppConfig.QBCAPPMenuBeans.size(); i++) {
                // Each match overwrites the previous one, so if "AN-D-P1" appears more than once,
                // the last one in sort order wins.
                if (QBCAppConfig.QBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-P1")) {
                    daibanQBCAPPMenuBeans = QBCAppConfig.QBCAPPMenuBeans.get(i).getChildren();
                }
            }
        }
        // A missing cache or a missing "AN-D-P1" entry leaves an empty list, which yields just the
        // single fixed first tab.
        if (daibanQBCAPPMenuBeans == null) {
            daibanQBCAPPMenuBeans = new ArrayList<>();
        }
        List<Fragment> mFragments = new ArrayList<>();
        // The first tab is always added, whatever the menu holds, so the pager is never empty.
        QBCAllDaibanFragment mQBCAllDaibanFragment = new QBCAllDaibanFragment();
        Bundle mQBCAllDaibanFragmentargs = new Bundle();
        mQBCAllDaibanFragmentargs.putString("Type", "0");
        mQBCAllDaibanFragment.setArguments(mQBCAllDaibanFragmentargs);
        mFragments.add(mQBCAllDaibanFragment);

        // Each branch compares a different code, so a child matches at most one branch and adds at
        // most one tab. Codes that match no branch add nothing. Tabs follow the children's sortNo
        // order, not the order of the branches.
        for (int i = 0; i < daibanQBCAPPMenuBeans.size(); i++) {
            if (daibanQBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-P1-003")) {
                mTabTitle.add(daibanQBCAPPMenuBeans.get(i).getName() + "");

                QBCCFauditFragment mQBCCFauditFragment1 = new QBCCFauditFragment();
                Bundle mQBCCFauditFragmentargs1 = new Bundle();
                mQBCCFauditFragmentargs1.putString("Faudit", "0");
                mQBCCFauditFragment1.setArguments(mQBCCFauditFragmentargs1);
                mFragments.add(mQBCCFauditFragment1);
            }
            //图文问诊
            if (daibanQBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-P1-001")) {
                if(!StringUtils.isBlank(QBCStudioCode)){
                    // The index is taken before the title is added, so it equals the new tab's
                    // position. For example, with the first tab and one "AN-D-P1-003" tab already
                    // present, the size is 2 and the consult tab opens at index 2.
                    QBCStudioCode_p=mTabTitle.size();
                }
                mTabTitle.add(daibanQBCAPPMenuBeans.get(i).getName() + "");

                QBCAllDaibanFragment mQBCAllDaibanFragment1 = new QBCAllDaibanFragment();
                Bundle mQBCAllDaibanFragmentargs1 = new Bundle();
                mQBCAllDaibanFragmentargs1.putString("Type", "consult");
                mQBCAllDaibanFragment1.setArguments(mQBCAllDaibanFragmentargs1);
                mFragments.add(mQBCAllDaibanFragment1);
            }
            //物流配送
            if (daibanQBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-P1-004")) {
                mTabTitle.add(daibanQBCAPPMenuBeans.get(i).getName() + "");
                QBCLogisticsFragment qbcLogisticsFragment=new QBCLogisticsFragment();
                Bundle args2 = new Bundle();
                args2.putString("logistics", "121");
                qbcLogisticsFragment.setArguments(args2);
                mFragments.add(qbcLogisticsFragment);
            }
            //药店自取
            if (daibanQBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-P1-005")) {
                mTabTitle.add(daibanQBCAPPMenuBeans.get(i).getName() + "");
                QBCYaoDianOrderZiQvFragment qbcYaoDianOrderZiQvFragment=new QBCYaoDianOrderZiQvFragment();
                Bundle args2 = new Bundle();
                args2.putString("qbcYaoDianOrderZiQv", "124");
                qbcYaoDianOrderZiQvFragment.setArguments(args2);
                mFragments.add(qbcYaoDianOrderZiQvFragment);

            }

            if (daibanQBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-P1-006")) {
                mTabTitle.add(daibanQBCAPPMenuBeans.get(i).getName() + "");

                QBCAllDaibanFragment mQBCAllDaibanFragment1 = new QBCAllDaibanFragment();
                Bundle mQBCAllDaibanFragmentargs1 = new Bundle();
                mQBCAllDaibanFragmentargs1.putString("Type", "service");
                mQBCAllDaibanFragment1.setArguments(mQBCAllDaibanFragmentargs1);
                mFragments.add(mQBCAllDaibanFragment1);
            }
            if (daibanQBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-P1-007")) {
                mTabTitle.add(daibanQBCAPPMenuBeans.get(i).getName() + "");

                QBCAllDaibanFragment mQBCAllDaibanFragment1 = new QBCAllDaibanFragment();
                Bundle mQBCAllDaibanFragmentargs1 = new Bundle();
                mQBCAllDaibanFragmentargs1.putString("Type", "MFConsult");
                mQBCAllDaibanFragment1.setArguments(mQBCAllDaibanFragmentargs1);
                mFragments.add(mQBCAllDaibanFragment1);
            }
            //协助开方
            if (daibanQBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-P1-008")) {
                mTabTitle.add(daibanQBCAPPMenuBeans.get(i).getName() + "");

                QBCAllDaibanFragment mQBCAllDaibanFragment1 = new QBCAllDaibanFragment();
                Bundle mQBCAllDaibanFragmentargs1 = new Bundle();
                mQBCAllDaibanFragmentargs1.putString("Type", "COOP");
                mQBCAllDaibanFragment1.setArguments(mQBCAllDaibanFragmentargs1);
                mFragments.add(mQBCAllDaibanFragment1);
            }

            if (daibanQBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-P1-009")) {
                mTabTitle.add(daibanQBCAPPMenuBeans.get(i).getName() + "");

                QBCAllDaibanFragment mQBCAllDaibanFragment1 = new QBCAllDaibanFragment();
                Bundle mQBCAllDaibanFragmentargs1 = new Bundle();
                mQBCAllDaibanFragmentargs1.putString("Type", "DualReferral");
                mQBCAllDaibanFragment1.setArguments(mQBCAllDaibanFragmentargs1);
                mFragments.add(mQBCAllDaibanFragment1);
            }

        }

        // The adapter has to be set on the pager before the tab strip is bound to it, since
        // SlidingTabLayout needs a pager that already has an adapter.
        adapter = new QBCInterrogationVPAdapter(getSupportFragmentManager(), mTabTitle, mFragments);
        qbc_wz_ViewPager.setAdapter(adapter);
        qbc_wz_SlidingTabLayout.setViewPager(qbc_wz_ViewPager);
        // The tab strip and the pager are both moved to the stored index so the highlighted tab
        // matches the page shown.
        if(!StringUtils.isBlank(QBCStudioCode)){
            qbc_wz_SlidingTabLayout.setCurrentTab(QBCStudioCode_p);
            qbc_wz_ViewPager.setCurrentItem(QBCStudioCode_p);
        }
        // initCreate runs last, after the pager and tabs are fully built.
        initCreate();

    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        title_view = findViewById(R.id.title_view);
        // The title depends on the QBCStudio extra: "0" and "2" each select a fixed title, and any
        // other value selects the third. Both launchers below pass "2".
        if (getIntent().getStringExtra("QBCStudio").equals("0")) {
            title_view.getTvTitle().setText("图文问诊");
        } else if (getIntent().getStringExtra("QBCStudio").equals("2")) {
            title_view.getTvTitle().setText("待办任务");
        } else {
            title_view.getTvTitle().setText("视频问诊");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Opens the screen on its first tab, because no QBCStudioCode extra is added.
     */
    public static void toActivitywithdata(Context mContext) {
        Intent intent = new Intent(mContext, QBCDaiBanTaskActivity.class);
        intent.putExtra("QBCStudio", "2");
        mContext.startActivity(intent);
    }
    /**
     * Opens the screen on the "AN-D-P1-001" tab when one exists. Any non-blank code has this same
     * effect.
     */
    public static void toActivitywithdatagopage(Context mContext,String code) {
        Intent intent = new Intent(mContext, QBCDaiBanTaskActivity.class);
        intent.putExtra("QBCStudio", "2");
        intent.putExtra("QBCStudioCode", code);
        mContext.startActivity(intent);
    }
    /**
     * Reloads the cached menu on each call and replaces the shared QBCAppConfig.QBCAPPMenuBeans.
     * Any exception is swallowed. If the stored text parses to null, the sort throws and the field
     * is left null, which onCreate's null check covers.
     */
    public void setMenu(){
        try {
        String mQBCAPPMenu = (String) SPUtils.get(QBCDaiBanTaskActivity.this, "QBCAPPMenuBeans", "QBCAPPMenuBeans", "");
        QBCAppConfig.QBCAPPMenuBeans = GsonUtils.getGson().fromJson(mQBCAPPMenu, new TypeToken<List<QBCAPPMenuBean>>() {
        }.getType());
        // Entries are ordered ascending by sortNo parsed as a long, so "2" comes before "10". A
        // sortNo that is not a number throws, and the catch ends setMenu early, leaving later
        // lists unsorted.
        Collections.sort(QBCAppConfig.QBCAPPMenuBeans, new Comparator<QBCAPPMenuBean>() {
            @Override
            public int compare(QBCAPPMenuBean o1, QBCAPPMenuBean o2) {
                //o1小于o2时返回-1，相等返回0,大于返回1
                return Long.parseLong(o1.getSortNo())>Long.parseLong(o2.getSortNo()) ? 1 : (Long.parseLong(o1.getSortNo())<Long.parseLong(o2.getSortNo()) ? -1 : 0);
            }
        });
        // Each entry's children are sorted the same way. Entries with a null or empty children
        // list are skipped.
        for (int p=0;p<QBCAppConfig.QBCAPPMenuBeans.size();p++){
            if(QBCAppConfig.QBCAPPMenuBeans.get(p).getChildren()!=null&&QBCAppConfig.QBCAPPMenuBeans.get(p).getChildren().size()>0){
                Collections.sort(QBCAppConfig.QBCAPPMenuBeans.get(p).getChildren(), new Comparator<QBCAPPMenuBean.ChildrenBean>() {
                    @Override
                    public int compare(QBCAPPMenuBean.ChildrenBean o1, QBCAPPMenuBean.ChildrenBean o2) {
                        //o1小于o2时返回-1，相等返回0,大于返回1
                        return Long.parseLong(o1.getSortNo())>Long.parseLong(o2.getSortNo()) ? 1 : (Long.parseLong(o1.getSortNo())<Long.parseLong(o2.getSortNo()) ? -1 : 0);
                    }
                });
            }
        }
    }catch (Exception e){

    }
    }
}
