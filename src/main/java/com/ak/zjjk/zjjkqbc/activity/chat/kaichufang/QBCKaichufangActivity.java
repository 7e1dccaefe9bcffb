/*
 * Hosts the prescribing flow in a ViewPager that cannot be swiped, with pages chosen by the launch
 * mode: a medical-record page (left out for templates), then a drug page or an exam/lab page. The
 * two static fields are overwritten from every launch's intent and are read elsewhere;
 * QBCKaichufang_Presenter.addJCJY picks the exam or lab class from pagetType. A refill launch
 * first loads the original prescription into cfdataGetBean and only then builds the pages, while
 * other launches build them at once. The record draft is stored through SPUtils, keyed by the
 * conversation id.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.SPUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCGetdialogueBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_kuaisukaifang.QBCgetcyypBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao.QBCKaichufang_ZhongyaoActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.CfdataGetYizhuBean;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCStudio_Presenter;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 开处方：第一页填写病历，第二页按 pagetType 开西药（0）或开检查（1）/ 检验（2）；4 只写病历；3 转到中药处方页。
 * 带 moban 打开是西药模板：只有药品页，保存为该模板
 */
public class QBCKaichufangActivity extends QBCCommonAppCompatActivity {

    /**
     * 0 西药 1 检查 2 检验 3 中药 4 写病历
     */
    public static int pagetType = 0;
    /**
     * 会话 id，草稿按它保存
     */
    public static String wz_id = "";

    /**
     * Always ten record rows, taken from the saved draft or from the defaults in getSP.
     */
    public List<QBCTianxiebingliBean> mQBCTianxiebingliBeanList;
    public QBCGetdialogueBean mQBCGetdialogueBean;
    public QBCorgmanagegetBean mQBCorgmanagegetBean;
    /**
     * Original prescription for a refill. It stays null when the launch is not a refill, when the
     * fetch fails, or when the fetch returns an empty list.
     */
    public CfdataGetYizhuBean cfdataGetBean;
    /**
     * 续方：购药申请 id、原处方 id、续方申请 id、申请人身份证号
     */
    public String id = "";
    public String recipeId = "";
    public String continueApplyRecId = "";
    public String idCardNo = "";
    /**
     * 正在修改的西药模板
     */
    public QBCgetcyypBean moban;

    QBCTitleView title_view;
    ViewPager qbc_ViewPager;
    /**
     * Pages in ViewPager order; the adapter reads each position straight from this list.
     */
    List<Fragment> fragments = new ArrayList<>();

    public static void toActivitywithdata(Context context, String dialogueId, QBCGetdialogueBean mQBCGetdialogueBean, int pagetType) {
        // Non-refill launches pass blank refill fields, so isxufang is false for them.
        toActivitywithdata(context, dialogueId, mQBCGetdialogueBean, pagetType, "", "", "", "");
    }

    public static void toActivitywithdata(Context context, String dialogueId, QBCGetdialogueBean mQBCGetdialogueBean, int pagetType,
                                          String id, String recipeId, String continueApplyRecId, String idCardNo) {
        Intent intent = new Intent(context, QBCKaichufangActivity.class);
        intent.putExtra("dialogueId", dialogueId);
        intent.putExtra("jiuzheninfo", mQBCGetdialogueBean);
        intent.putExtra("pagetType", pagetType);
        intent.putExtra("id", id);
        intent.putExtra("recipeId", recipeId);
        intent.putExtra("continueApplyRecId", continueApplyRecId);
        intent.putExtra("idCardNo", idCardNo);
        context.startActivity(intent);
    }

    /**
     * Template launches carry no pagetType or dialogueId extras, so init falls back to pagetType 0
     * and a null wz_id.
     */
    public static void toActivitywithmoban(Context context, QBCgetcyypBean moban) {
        Intent intent = new Intent(context, QBCKaichufangActivity.class);
        intent.putExtra("moban", GsonUtils.getGson().toJson(moban));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so the forwarded launch finishes without inflating this
        // screen's layout or calling initCreate.
        if (getIntent().getIntExtra("pagetType", 0) == 3) {
            // 中药处方是单独的页面（自带中医诊断、证型），直接转过去
            QBCKaichufang_ZhongyaoActivity.toActivitywithdata(this, getIntent().getStringExtra("dialogueId"), (QBCGetdialogueBean) getIntent().getSerializableExtra("jiuzheninfo"));
            finish();
            return;
        }
        setContentView(R.layout.qbc_activity_kaichufang);
        initCreate();
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // The static fields are reset on every launch, so values left by a previous screen are not
        // reused.
        pagetType = intent.getIntExtra("pagetType", 0);
        wz_id = intent.getStringExtra("dialogueId");
        mQBCGetdialogueBean = (QBCGetdialogueBean) intent.getSerializableExtra("jiuzheninfo");
        // Null or blank extras become empty strings, so these four fields are never null after
        // init.
        id = StringUtils.isBlank(intent.getStringExtra("id")) ? "" : intent.getStringExtra("id");
        recipeId = StringUtils.isBlank(intent.getStringExtra("recipeId")) ? "" : intent.getStringExtra("recipeId");
        continueApplyRecId = StringUtils.isBlank(intent.getStringExtra("continueApplyRecId")) ? "" : intent.getStringExtra("continueApplyRecId");
        idCardNo = StringUtils.isBlank(intent.getStringExtra("idCardNo")) ? "" : intent.getStringExtra("idCardNo");
        // Must come after wz_id is set above, because getSP keys the draft by it.
        mQBCTianxiebingliBeanList = getSP();
        // Gson returns null when the moban extra is absent, which marks a normal, non-template
        // launch.
        moban = GsonUtils.getGson().fromJson(intent.getStringExtra("moban"), QBCgetcyypBean.class);
        if (moban != null) {
            // 药品搜索和处方类型按模板的院内/外购
            QBCAppConfig.QBC_Kaifang_Type = moban.getRecipeType();
        }
        // Empties the app-wide chufangRpList on each launch, so this screen starts with no drug
        // groups.
        QBCAppConfig.chufangRpList.clear();
    }

    @Override
    protected void initView() {
        title_view = findViewById(R.id.title_view);
        qbc_ViewPager = findViewById(R.id.qbc_ViewPager);
    }

    @Override
    protected void initData() {
        String[] titles = {"开西药", "开检查", "开检验", "开中药", "写病历"};
        // With a template, the title is the template's name instead of the type label. For
        // example, pagetType 2 without a template shows 开检验.
        title_view.getTvTitle().setText(moban == null ? titles[pagetType] : moban.getRecipeMasterTemplateName());
        if (!isxufang()) {
            setFragments();
            return;
        }
        // 续方：先取原处方（含病历），病历页据此回填
        showProgressDialog();
        // The fetch uses id and continueApplyRecId, not recipeId.
        new QBCStudio_Presenter(this).cfdata_getprescription(id, continueApplyRecId, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msg) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(msg);
                // The pages are still built on failure, and cfdataGetBean stays null.
                setFragments();
            }

            @Override
            public void showNetResult(Object o) {
                dismissProgressDialog();
                List<CfdataGetYizhuBean> list = GsonUtils.getGson().fromJson(o.toString(), new TypeToken<List<CfdataGetYizhuBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    // Only the first entry of the returned list is kept.
                    cfdataGetBean = list.get(0);
                }
                setFragments();
            }
        });
    }

    private void setFragments() {
        // Pages by case: without a template, pagetType 0 gives record plus drugs, 1 or 2 gives
        // record plus exam/lab, and 4 gives the record page alone. With a template, only the drug
        // page is added.
        if (moban == null) {
            fragments.add(new QBCTianxiebingliFragment());
        }
        if (pagetType == 0) {
            fragments.add(new QBCTianjiayaopinFragment());
        } else if (pagetType == 1 || pagetType == 2) {
            fragments.add(new QBCAddJianchaFragment());
        }
        qbc_ViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    @Override
    protected void initListener() {
        // 只能用"下一步"/"上一步"翻页
        qbc_ViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the pager never sees a swipe.
                return true;
            }
        });
    }

    public void setVpitem(int item) {
        // Indices at or past the page count are ignored. For example, with only the record page,
        // setVpitem(1) does nothing.
        if (item < fragments.size()) {
            qbc_ViewPager.setCurrentItem(item);
        }
    }

    /**
     * 无动画翻页
     */
    public void setVpitem_No(int item) {
        if (item < fragments.size()) {
            qbc_ViewPager.setCurrentItem(item, false);
        }
    }

    /**
     * 是否续方（购药申请带原处方 id 打开）
     */
    public boolean isxufang() {
        return !StringUtils.isBlank(recipeId);
    }

    /**
     * 病历草稿按会话保存
     */
    public void setSP(List<QBCTianxiebingliBean> list) {
        // With no dialogueId, as in template launches, no draft is saved.
        if (wz_id != null) {
            SPUtils.put(this, "QBC_BL_DATA", wz_id, GsonUtils.getGson().toJson(list));
        }
    }

    private List<QBCTianxiebingliBean> getSP() {
        if (wz_id != null) {
            String json = (String) SPUtils.get(this, "QBC_BL_DATA", wz_id, "");
            List<QBCTianxiebingliBean> list = GsonUtils.getGson().fromJson(json, new TypeToken<List<QBCTianxiebingliBean>>() {
            }.getType());
            // A stored draft is used only if it has exactly ten rows. Anything else falls back to
            // the ten default rows below.
            if (list != null && list.size() == 10) {
                return list;
            }
        }
        List<QBCTianxiebingliBean> list = new ArrayList<>();
        list.add(new QBCTianxiebingliBean("主诊断", "", true, 1, ""));
        list.add(new QBCTianxiebingliBean("中医诊断", "", false, 111, ""));
        list.add(new QBCTianxiebingliBean("证型", "", false, 111, ""));
        list.add(new QBCTianxiebingliBean("主诉", "", true, 0, "1"));
        list.add(new QBCTianxiebingliBean("现病史", "", true, 0, "2"));
        list.add(new QBCTianxiebingliBean("既往史", "", true, 0, "3"));
        list.add(new QBCTianxiebingliBean("过敏史", "", true, 0, "4"));
        list.add(new QBCTianxiebingliBean("体格检查", "", false, 0, "10"));
        list.add(new QBCTianxiebingliBean("辅助检查", "", false, 0, "11"));
        list.add(new QBCTianxiebingliBean("处理意见", "", true, 0, "12"));
        return list;
    }
}
