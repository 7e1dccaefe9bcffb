/*
 * Shows the prescription-template screen, with one tab for each kind of medicine the user may
 * prescribe. On start it hides the tabs, shows the no-data view and asks the server for the
 * organisation settings through QBCKaichufang_Presenter. A readable response writes the pre-tenant
 * id, the prescribing type "1" and the source type "1000" into static fields of QBCAppConfig,
 * which is app-wide shared state. Next, getchufangliuzhuanType and the western and Chinese
 * medicine permission checks decide which fragments go into the ViewPager. Western tabs are
 * QBCMoban_XiyaoFragment carrying a "yuanType" argument, and the Chinese tab is a single
 * QBCMoban_ZhongyaoFragment.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.moban;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.rxandroid.exception.ApiException;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCorgmanagegetBean;
import com.ak.zjjk.zjjkqbc.activity.studio.wenzhen.QBCInterrogationVPAdapter;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class QBCChufang_MobanActivity extends QBCCommonAppCompatActivity {

    SlidingTabLayout mobanSlidingTabLayout;
    ViewPager mobanViewPager;
    /**
     * Rebuilt from scratch on each readable response; the matching tab titles live only in a local
     * list.
     */
    List<Fragment> mFragments;
    AutoRelativeLayout nodataly;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initCreate because the findViewById lookups in initView need it
        // in place.
        setContentView(R.layout.activity_qbcchufang_moban);
        initCreate();
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initView() {
        nodataly = findViewById(R.id.nodataly);
        mobanSlidingTabLayout = findViewById(R.id.qbc_moban_SlidingTabLayout);
        mobanViewPager = findViewById(R.id.qbc_moban_ViewPager);

    }

    @Override
    protected void initData() {
        // Until the response arrives the tab bar is hidden and the no-data view shows; on a
        // request error it stays that way, and a response that cannot be read brings it back.
        mobanSlidingTabLayout.setVisibility(View.GONE);
        nodataly.setVisibility(View.VISIBLE);

        showProgressDialog();
        QBCKaichufang_Presenter mQBCKaichufang_Presenter = new QBCKaichufang_Presenter(this);
        mQBCKaichufang_Presenter.orgmanageget(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msg) {
                // On a request error only the dialog closes. The no-data state set above stays,
                // and no message is shown.
                dismissProgressDialog();
            }

            @Override
            public void showNetResult(Object result) throws JSONException {
                dismissProgressDialog();
                // The result is turned back into a JSON string and parsed into
                // QBCorgmanagegetBean. Any exception from the parse or from the tab setup below
                // lands in the catch.
                String datajson = result.toString();
                try {
                    QBCorgmanagegetBean mQBCorgmanagegetBean = GsonUtils.getGson().fromJson(datajson, QBCorgmanagegetBean.class);
                    // A response without sysStdOrgDictResp throws here and ends in the catch,
                    // before any static config is written.
                    QBCAppConfig.QBC_Xufang_preTenantId = mQBCorgmanagegetBean.sysStdOrgDictResp.getPreTenantId();
                    QBCAppConfig.QBC_Kaifang_Type = "1";
                    QBCAppConfig.QBC_Kaifang_sourceType = "1000";

                    // The type picks the western tabs. "0" gives two tabs, in-hospital (yuanType
                    // "1") then bought outside (yuanType "2"). "1" gives none, "2" gives one "1"
                    // tab, "3" gives one "2" tab, and any other value also gives none. With type
                    // "0" and both permissions the tabs read 院内西药, 外购西药, 中药. A null type throws at
                    // equals and goes to the catch.
                    String getchufangliuzhuanType = QBCAppConfig.getchufangliuzhuanType(mQBCorgmanagegetBean);
                    List<String> mTabTitle = new ArrayList<String>();
                    mFragments = new ArrayList<Fragment>();

                    if (QBCAppConfig.has_Xiyao_permission()) {
                        if (getchufangliuzhuanType.equals("0")) {
                            QBCMoban_XiyaoFragment xiyaoFragment1 = new QBCMoban_XiyaoFragment();
                            Bundle args1 = new Bundle();
                            args1.putString("yuanType", "1");
                            xiyaoFragment1.setArguments(args1);
                            mTabTitle.add("院内西药");
                            mFragments.add(xiyaoFragment1);

                            QBCMoban_XiyaoFragment xiyaoFragment2 = new QBCMoban_XiyaoFragment();
                            Bundle args2 = new Bundle();
                            args2.putString("yuanType", "2");
                            xiyaoFragment2.setArguments(args2);
                            mTabTitle.add("外购西药");
                            mFragments.add(xiyaoFragment2);
                        } else if (getchufangliuzhuanType.equals("1")) {
                            //不添加西药页

                        } else if (getchufangliuzhuanType.equals("2")) {
                            QBCMoban_XiyaoFragment xiyaoFragment1 = new QBCMoban_XiyaoFragment();
                            Bundle args1 = new Bundle();
                            args1.putString("yuanType", "1");
                            xiyaoFragment1.setArguments(args1);
                            mTabTitle.add("西药");
                            mFragments.add(xiyaoFragment1);
                        } else if (getchufangliuzhuanType.equals("3")) {
                            QBCMoban_XiyaoFragment xiyaoFragment2 = new QBCMoban_XiyaoFragment();
                            Bundle args2 = new Bundle();
                            args2.putString("yuanType", "2");
                            xiyaoFragment2.setArguments(args2);
                            mTabTitle.add("西药");
                            mFragments.add(xiyaoFragment2);
                        }
                    }
                    // The Chinese tab is added after any western tabs, so it is always last; its
                    // Bundle carries no keys.
                    if (QBCAppConfig.has_Zhongyao_permission()) {
                        QBCMoban_ZhongyaoFragment zhongyaoFragment = new QBCMoban_ZhongyaoFragment();
                        Bundle args3 = new Bundle();
                        zhongyaoFragment.setArguments(args3);
                        mTabTitle.add("中药");
                        mFragments.add(zhongyaoFragment);
                    }

                    // The tab bar is shown first, then hidden again just below when neither
                    // permission is held.
                    nodataly.setVisibility(View.GONE);
                    mobanSlidingTabLayout.setVisibility(View.VISIBLE);

                    // With neither permission the fragment list is empty, so the no-data view
                    // comes back.
                    if (QBCAppConfig.has_Zhongyao_permission() || QBCAppConfig.has_Xiyao_permission()) {

                    } else {
                        mobanSlidingTabLayout.setVisibility(View.GONE);
                        nodataly.setVisibility(View.VISIBLE);
                    }

                    // Titles and fragments are always added in pairs, so index i of each list
                    // refers to the same tab; the adapter is set even when both lists are empty.
                    QBCInterrogationVPAdapter adapter = new QBCInterrogationVPAdapter(getSupportFragmentManager(), mTabTitle, mFragments);
                    mobanViewPager.setAdapter(adapter);
                    mobanSlidingTabLayout.setViewPager(mobanViewPager);


                } catch (Exception e) {
                    // Any failure above puts the screen back in the no-data state and shows the
                    // generic ApiException.webdefault message.
                    mobanSlidingTabLayout.setVisibility(View.GONE);
                    nodataly.setVisibility(View.VISIBLE);
                    ToastCenterUtils.toastCentershow(ApiException.webdefault);
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

}
