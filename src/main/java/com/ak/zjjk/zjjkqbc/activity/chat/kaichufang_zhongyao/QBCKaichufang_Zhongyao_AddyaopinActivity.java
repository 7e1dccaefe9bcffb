/*
 * Screen for composing a Chinese-medicine prescription. The doctor searches medicines page by
 * page, adds them as editable rows with a dose and an optional per-item usage, fills in usage rows
 * that are picked from dictionaries or typed, and saves. Extras read in init set the mode: type
 * "0" starts empty, "1" and "2" load an existing QBCZhongyao_ALLBean, and moban_type "1" turns
 * saving into a template save. The medicine rows live in yaopinList, and setyaopinListView
 * rebuilds them as views after each add, delete or usage change; focus listeners record which dose
 * or usage field is being edited, so the bottom strips of suggested medicines and common doses can
 * write into it. savedata validates and totals the doses, then either checks stock before posting
 * the result through EventBus, posts at once, or hands over to saveRp, which maps everything onto
 * a QBCCollectedaddBody and adds or modifies a template on the server.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCCollectedaddBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPhysicgetBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPhysiclistBean;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCCancel_listBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;
import com.ak.zjjk.zjjkqbc.pop.QBCBootom_Kaiyao_Pop_ALL;
import com.ak.zjjk.zjjkqbc.pop.QBCZhongyao_Type_Bean;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.ak.zjjk.zjjkqbc.utils.QBCZhongyaoAddEditTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Extends the app's common activity base; onCreate hands over to initCreate, and the overridden
 * hooks init, initView, initData and initListener hold all of the setup.
 */
public class QBCKaichufang_Zhongyao_AddyaopinActivity extends QBCCommonAppCompatActivity {

    /**
     * 保存
     */
    AutoLinearLayout quedingly;
    /**
     * 补充说明
     */
    EditText buchongshuoming_et;
    /**
     * 药品布局
     */
    AutoLinearLayout yp_all_ly;
    /**
     * 搜索控件
     */
    EditText yaopin_et;

    /**
     * 中药类型
     */
    QBCZhongyao_Type_Bean mQBCZhongyao_Type_Bean;
    /**
     * 编辑参数
     */
    QBCZhongyao_ALLBean mQBCZhongyao_ALLBean;

    /**
     * 标题栏
     */
    QBCTitleView title_view;
    /**
     * 刷新器
     */
    SmartRefreshLayout qbc_SmartRefreshLayout;
    /**
     * 药品
     */
    RecyclerView qbc_RecyclerView_yp_all;
    /**
     * 用法
     */
    RecyclerView qbc_RecyclerView_yfyl_all;
    /**
     * 常用剂量
     */
    RecyclerView RecyclerView_changyongjiliang;

    /**
     * 药品剂量编辑
     */
    EditText mcurEditText_yaopinshuliang;
    /**
     * Row index of the focused dose field; it stays -1 until a dose field gains focus and is set
     * together with mcurEditText_yaopinshuliang in the row focus listener.
     */
    int cureditclick_yaopinshuliang = -1;

    /**
     * 模板布局
     */
    AutoLinearLayout mobantoply;

    /**
     * 适配器
     */
    QBCZhongyao_Addyaopin_bottomAdapter mQBCZhongyao_Addyaopin_bottomAdapter = new QBCZhongyao_Addyaopin_bottomAdapter(null);
    /**
     * 药品列表
     */
    List<QBCPhysiclistBean.ListBean> yaopinList = new ArrayList<>();
    /**
     * 常用数量适配器
     */
    QBCZhongyao_Changyongcijiliang_bottomAdapter mQBCZhongyao_Changyongcijiliang_bottomAdapter = new QBCZhongyao_Changyongcijiliang_bottomAdapter(null);
    /**
     * 用法列表
     */
    List<QBCZhongyao_YFYLBean> yfyldatas = new ArrayList<>();

    /**
     * 用法编辑
     */
    EditText mcurEditText_yongfa;
    /**
     * Index in the usage adapter's data of the usage text field that last gained focus;
     * textWatcher_yongfa writes typed text into the row at this index, and the focus callback in
     * initListener sets it.
     */
    int cureditclick_yongfa = -1;

    /**
     * 常用药品列表
     */
    RecyclerView RecyclerView_changyongyaopin;
    /**
     * 常用药品布局
     */
    AutoLinearLayout changyongyaopinly;
    /**
     * 常用剂量布局
     */
    AutoLinearLayout changyongjiliangly;

    /**
     * Presenter created in init and shared by the stock check in savedata and the template add and
     * modify calls in saveRp; getypdata builds its own presenter on each call instead.
     */
    QBCKaichufang_Presenter qbcKaichufang_presenter;
    /**
     * 中药列表常用用法适配器
     */
    QBCZhongyao_YFYLAdapter mQBCZhongyao_YFYLAdapter;

    /**
     * 0 新建 ，1、2 载入已有处方
     */
    String type = "0";
    /**
     * 0 不是保存处方模板 ，1 保存处方模板
     */
    String moban_type = "0";

    /**
     * A single watcher object shared by every editable usage field. It finds its row through
     * cureditclick_yongfa rather than holding its own index, so it writes into whichever row most
     * recently gained focus.
     */
    TextWatcher textWatcher_yongfa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_zhongyao_addyaopin);
        initCreate();
    }

    @Override
    protected void init() {
        qbcKaichufang_presenter = new QBCKaichufang_Presenter(this);

        // The window pans rather than resizes for the keyboard and keeps it hidden on entry; the
        // listener reacts when the keyboard opens or closes.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .statusBarColor(R.color.white)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        // When the keyboard goes away, both suggestion strips are hidden and every
                        // tracked field loses focus, so no field stays the target of a strip pick;
                        // each field is null-checked because the usage and dose references exist
                        // only after the user has focused one.
                        if (!isPopup) {
                            changyongyaopinly.setVisibility(View.GONE);
                            changyongjiliangly.setVisibility(View.GONE);
                            if (mcurEditText_yongfa != null){
                                mcurEditText_yongfa.clearFocus();
                            }
                            if (mcurEditText_yaopinshuliang != null){
                                mcurEditText_yaopinshuliang.clearFocus();
                            }
                            // Clearing focus from the search field runs its focus listener, which
                            // empties the search text and hides the medicine strip.
                            if (yaopin_et != null){
                                yaopin_et.clearFocus();
                            }
                            if (buchongshuoming_et != null){
                                buchongshuoming_et.clearFocus();
                            }
                        }
                    }
                })
                .init();

        // Without a Zhongyao_type extra, a fallback bean built from empty strings is used, so
        // initData can read its name for the title and getypdata can read its physicClass without
        // a null check.
        if (getIntent().hasExtra("Zhongyao_type")) {
            mQBCZhongyao_Type_Bean = (QBCZhongyao_Type_Bean) getIntent().getSerializableExtra("Zhongyao_type");
        }else {
            mQBCZhongyao_Type_Bean = new QBCZhongyao_Type_Bean("", 0, "");
        }

        // A missing extra leaves type at "0", so none of the loading branches in initData run.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        // Only set when the caller used the overload that passes a bean; every use in initData is
        // guarded by a null check, so a missing bean behaves like a new prescription.
        if (getIntent().hasExtra("mQBCZhongyao_ALLBean")) {
            mQBCZhongyao_ALLBean = (QBCZhongyao_ALLBean) getIntent().getSerializableExtra("mQBCZhongyao_ALLBean");

        }

        // moban_type "1" shows the template name field in initData and sends savedata on to
        // saveRp.
        if (getIntent().hasExtra("moban_type")) {
            moban_type = getIntent().getStringExtra("moban_type");
        }

    }

    @Override
    protected void initView() {
        mobantoply = findViewById(R.id.mobantoply);
        buchongshuoming_et = findViewById(R.id.buchongshuoming_et);
        yp_all_ly = findViewById(R.id.yp_all_ly);
        quedingly = findViewById(R.id.quedingly);
        yaopin_et = findViewById(R.id.yaopin_et);
        title_view = findViewById(R.id.title_view);
        qbc_SmartRefreshLayout = findViewById(R.id.qbc_SmartRefreshLayout);
        // Pull-to-refresh and load-more gestures are both off here; the scroll listener in
        // initData pages the medicine strip, and getypdata only toggles setEnableLoadMore on this
        // layout.
        qbc_SmartRefreshLayout.setEnableRefresh(false);
        qbc_SmartRefreshLayout.setEnableLoadMore(false);

        qbc_RecyclerView_yp_all = findViewById(R.id.qbc_RecyclerView_yp_all);
        qbc_RecyclerView_yfyl_all = findViewById(R.id.qbc_RecyclerView_yfyl_all);
        RecyclerView_changyongjiliang = findViewById(R.id.RecyclerView_changyongjiliang);
        RecyclerView_changyongyaopin = findViewById(R.id.RecyclerView_changyongyaopin);
        changyongyaopinly = findViewById(R.id.changyongyaopinly);
        changyongjiliangly = findViewById(R.id.changyongjiliangly);
        serach_et = findViewById(R.id.serach_et);
    }

    /**
     * Template name field, shown only in template mode; savedata passes its text to saveRp as the
     * Content argument.
     */
    EditText serach_et;


    @Override
    protected void initData() {
        // The template section starts hidden and is shown only when moban_type is "1".
        mobantoply.setVisibility(View.GONE);
        if (moban_type.equals("1")){
            mobantoply.setVisibility(View.VISIBLE);
            // A new template clears the name and the id, so saveRp takes the collectedadd path;
            // for type "1" or "2" the stored name and id are loaded, so saveRp modifies that
            // template instead.
            if (type.equals("0")){
                serach_et.setText("");
                id = "";
            }
            if (mQBCZhongyao_ALLBean != null && type.equals("1")) {
                serach_et.setText(mQBCZhongyao_ALLBean.getMoban_content());
                id = mQBCZhongyao_ALLBean.getMoban_id();
            }
            if (mQBCZhongyao_ALLBean != null && type.equals("2")) {
                serach_et.setText(mQBCZhongyao_ALLBean.getMoban_content());
                id = mQBCZhongyao_ALLBean.getMoban_id();
            }

        }
        title_view.getTvTitle().setText(mQBCZhongyao_Type_Bean.name);
        qbc_RecyclerView_yp_all.setNestedScrollingEnabled(false);


        // For an existing prescription, the saved medicine rows replace the list and are drawn at
        // once; types "1" and "2" load the same way here.
        if (mQBCZhongyao_ALLBean != null && type.equals("1")) {
            //药物
            yaopinList.clear();
            yaopinList.addAll(mQBCZhongyao_ALLBean.getYaopinList());
            setyaopinListView();
        }
        if (mQBCZhongyao_ALLBean != null && type.equals("2")) {
            //药物
            yaopinList.clear();
            yaopinList.addAll(mQBCZhongyao_ALLBean.getYaopinList());
            setyaopinListView();
        }
        //用法
        mQBCZhongyao_YFYLAdapter = new QBCZhongyao_YFYLAdapter(null);
        qbc_RecyclerView_yfyl_all.setLayoutManager(new LinearLayoutManager(QBCKaichufang_Zhongyao_AddyaopinActivity.this));
        qbc_RecyclerView_yfyl_all.setAdapter(mQBCZhongyao_YFYLAdapter);
        yfyldatas.clear();
        // Each usage row gets its default choice by parsing a fixed dictionary JSON into a
        // QBCCancel_listBean. The row keeps both the shown dictValue and the whole bean, because
        // saveRp later reads dictCode and dictValue from that bean.
        QBCCancel_listBean QBCCancel_listBean_fushu = new QBCCancel_listBean();
        QBCCancel_listBean_fushu = GsonUtils.getGson().fromJson("{\"id\":\"99658956564396733\",\"dictName\":\"TCM_COURSE_TREATMENT\",\"dictCode\":\"108\",\"dictValue\":\"1付\",\"extend\":\"{'usageQuantity':1}\",\"spellCode\":\"\",\"wubiCode\":\"\",\"sortNo\":0,\"remark\":\"\",\"createTime\":\"2022-06-15 10:15:47\",\"createBy\":\"1\",\"updateTime\":\"2022-06-15 10:15:47\",\"updateBy\":\"1\",\"enabledFlag\":1}", QBCCancel_listBean.class);
        QBCCancel_listBean QBCCancel_listBean_pinci = new QBCCancel_listBean();
        QBCCancel_listBean_pinci = GsonUtils.getGson().fromJson("{\"id\":\"99658956564396769\",\"dictName\":\"TCM_FREQUENCY\",\"dictCode\":\"31\",\"dictValue\":\"每日一剂\",\"extend\":\"\",\"spellCode\":\"\",\"wubiCode\":\"\",\"sortNo\":0,\"remark\":\"\",\"createTime\":\"2022-06-15 10:15:47\",\"createBy\":\"1\",\"updateTime\":\"2022-06-15 10:15:47\",\"updateBy\":\"1\",\"enabledFlag\":1}", QBCCancel_listBean.class);
        QBCCancel_listBean QBCCancel_listBean_shiyongfangshi = new QBCCancel_listBean();
        QBCCancel_listBean_shiyongfangshi = GsonUtils.getGson().fromJson("{\"id\":\"99658956564396817\",\"dictName\":\"TCM_USAGE_WAY\",\"dictCode\":\"16\",\"dictValue\":\"冲服\",\"extend\":\"\",\"spellCode\":\"\",\"wubiCode\":\"\",\"sortNo\":0,\"remark\":\"\",\"createTime\":\"2022-06-15 10:15:47\",\"createBy\":\"1\",\"updateTime\":\"2022-06-15 10:15:47\",\"updateBy\":\"1\",\"enabledFlag\":1}", QBCCancel_listBean.class);
        QBCCancel_listBean QBCCancel_listBean_jianyaofangshi = new QBCCancel_listBean();
        QBCCancel_listBean_jianyaofangshi = GsonUtils.getGson().fromJson("{\"id\":\"99658956564396790\",\"dictName\":\"TCM_MAKING_WAY\",\"dictCode\":\"2\",\"dictValue\":\"膏方\",\"extend\":\"\",\"spellCode\":\"\",\"wubiCode\":\"\",\"sortNo\":0,\"remark\":\"\",\"createTime\":\"2022-06-15 10:15:47\",\"createBy\":\"1\",\"updateTime\":\"2022-06-15 10:15:47\",\"updateBy\":\"1\",\"enabledFlag\":1}", QBCCancel_listBean.class);
        QBCCancel_listBean QBCCancel_listBean_jinpao = new QBCCancel_listBean();
        QBCCancel_listBean_jinpao = GsonUtils.getGson().fromJson("{\"id\":\"99658956564396812\",\"dictName\":\"TCM_SOAK\",\"dictCode\":\"1\",\"dictValue\":\"冷水浸泡30分钟\",\"extend\":\"\",\"spellCode\":\"\",\"wubiCode\":\"\",\"sortNo\":0,\"remark\":\"\",\"createTime\":\"2022-06-15 10:15:47\",\"createBy\":\"1\",\"updateTime\":\"2022-06-15 10:15:47\",\"updateBy\":\"1\",\"enabledFlag\":1}", QBCCancel_listBean.class);
        QBCCancel_listBean QBCCancel_listBean_jianyaoshijian = new QBCCancel_listBean();
        QBCCancel_listBean_jianyaoshijian = GsonUtils.getGson().fromJson("{\"id\":\"99658956564396775\",\"dictName\":\"TCM_MAKING_DURATION\",\"dictCode\":\"2\",\"dictValue\":\"每次30分钟\",\"extend\":\"\",\"spellCode\":\"\",\"wubiCode\":\"\",\"sortNo\":0,\"remark\":\"\",\"createTime\":\"2022-06-15 10:15:47\",\"createBy\":\"1\",\"updateTime\":\"2022-06-15 10:15:47\",\"updateBy\":\"1\",\"enabledFlag\":1}", QBCCancel_listBean.class);
        QBCCancel_listBean QBCCancel_listBean_qulitiaji = new QBCCancel_listBean();
        QBCCancel_listBean QBCCancel_listBean_qulishuliang = new QBCCancel_listBean();
        QBCCancel_listBean QBCCancel_listBean_yiciyongliang = new QBCCancel_listBean();
        QBCCancel_listBean_yiciyongliang = GsonUtils.getGson().fromJson("{\"id\":\"99658956564396758\",\"dictName\":\"TCM_DOSAGE\",\"dictCode\":\"2\",\"dictValue\":\"200ml\",\"extend\":\"\",\"spellCode\":\"\",\"wubiCode\":\"\",\"sortNo\":0,\"remark\":\"\",\"createTime\":\"2022-06-15 10:15:47\",\"createBy\":\"1\",\"updateTime\":\"2022-06-15 10:15:47\",\"updateBy\":\"1\",\"enabledFlag\":1}", QBCCancel_listBean.class);
        QBCCancel_listBean QBCCancel_listBean_fuyongcishu = new QBCCancel_listBean();
        QBCCancel_listBean_fuyongcishu = GsonUtils.getGson().fromJson("{\"id\":\"99658956564396815\",\"dictName\":\"TCM_USAGE_TIMES\",\"dictCode\":\"2\",\"dictValue\":\"分2次\",\"extend\":\"\",\"spellCode\":\"\",\"wubiCode\":\"\",\"sortNo\":0,\"remark\":\"\",\"createTime\":\"2022-06-15 10:15:47\",\"createBy\":\"1\",\"updateTime\":\"2022-06-15 10:15:47\",\"updateBy\":\"1\",\"enabledFlag\":1}", QBCCancel_listBean.class);
        // Type names containing "饮片" get nine rows, including the decoction rows and the typed
        // QBC_QUZHI row; any other type gets only the TCM_COURSE_TREATMENT, TCM_FREQUENCY,
        // TCM_USAGE_WAY and TCM_USAGE_TIMES rows.
        if (mQBCZhongyao_Type_Bean != null && mQBCZhongyao_Type_Bean.name.contains("饮片")) {
            yfyldatas.add(new QBCZhongyao_YFYLBean("用药付数", "" + QBCCancel_listBean_fushu.getDictValue(), false, 0, "TCM_COURSE_TREATMENT", QBCCancel_listBean_fushu));
            yfyldatas.add(new QBCZhongyao_YFYLBean("用药频次", "" + QBCCancel_listBean_pinci.getDictValue(), false, 0, "TCM_FREQUENCY", QBCCancel_listBean_pinci));
            yfyldatas.add(new QBCZhongyao_YFYLBean("使用方式", "" + QBCCancel_listBean_shiyongfangshi.getDictValue(), false, 0, "TCM_USAGE_WAY", QBCCancel_listBean_shiyongfangshi));
            yfyldatas.add(new QBCZhongyao_YFYLBean("煎药方式", "" + QBCCancel_listBean_jianyaofangshi.getDictValue(), false, 0, "TCM_MAKING_WAY", QBCCancel_listBean_jianyaofangshi));
            yfyldatas.add(new QBCZhongyao_YFYLBean("浸泡", "" + QBCCancel_listBean_jinpao.getDictValue(), false, 0, "TCM_SOAK", QBCCancel_listBean_jinpao));
            yfyldatas.add(new QBCZhongyao_YFYLBean("煎药时间", "" + QBCCancel_listBean_jianyaoshijian.getDictValue(), false, 0, "TCM_MAKING_DURATION", QBCCancel_listBean_jianyaoshijian));
            // The only row with uiType 1 and no dictionary bean: the adapter click listener opens
            // no picker for it, and saveRp reads its typed content rather than a contentBean.
            yfyldatas.add(new QBCZhongyao_YFYLBean("取汁", "", false, 1, "QBC_QUZHI"));
            yfyldatas.add(new QBCZhongyao_YFYLBean("一次用量", "" + QBCCancel_listBean_yiciyongliang.getDictValue(), false, 0, "TCM_DOSAGE", QBCCancel_listBean_yiciyongliang));
            yfyldatas.add(new QBCZhongyao_YFYLBean("服用次数", "" + QBCCancel_listBean_fuyongcishu.getDictValue(), false, 0, "TCM_USAGE_TIMES", QBCCancel_listBean_fuyongcishu));
        } else {
            yfyldatas.add(new QBCZhongyao_YFYLBean("用药付数", "" + QBCCancel_listBean_fushu.getDictValue(), false, 0, "TCM_COURSE_TREATMENT", QBCCancel_listBean_fushu));
            yfyldatas.add(new QBCZhongyao_YFYLBean("用药频次", "" + QBCCancel_listBean_pinci.getDictValue(), false, 0, "TCM_FREQUENCY", QBCCancel_listBean_pinci));
            yfyldatas.add(new QBCZhongyao_YFYLBean("使用方式", "" + QBCCancel_listBean_shiyongfangshi.getDictValue(), false, 0, "TCM_USAGE_WAY", QBCCancel_listBean_shiyongfangshi));
            yfyldatas.add(new QBCZhongyao_YFYLBean("服用次数", "" + QBCCancel_listBean_fuyongcishu.getDictValue(), false, 0, "TCM_USAGE_TIMES", QBCCancel_listBean_fuyongcishu));
        }
        // Loaded rows replace the defaults entirely, so a loaded prescription keeps its own set of
        // rows whatever the type name is.
        if (mQBCZhongyao_ALLBean != null && type.equals("1")) {
            //载入已有用法
            yfyldatas.clear();
            yfyldatas.addAll(mQBCZhongyao_ALLBean.getYfyldatas());
        }
        if (mQBCZhongyao_ALLBean != null && type.equals("2")) {
            //载入已有用法
            yfyldatas.clear();
            yfyldatas.addAll(mQBCZhongyao_ALLBean.getYfyldatas());
        }
        // BaseQuickAdapter's setNewData keeps the list it is given, so picker results and typed
        // text written through the adapter's data land in yfyldatas, which savedata reads.
        mQBCZhongyao_YFYLAdapter.setNewData(yfyldatas);
        qbc_RecyclerView_yfyl_all.setNestedScrollingEnabled(false);

        if (mQBCZhongyao_ALLBean != null && type.equals("1")) {
            buchongshuoming_et.setText(mQBCZhongyao_ALLBean.beizhu_content + "");
        }
        if (mQBCZhongyao_ALLBean != null && type.equals("2")) {
            buchongshuoming_et.setText(mQBCZhongyao_ALLBean.beizhu_content + "");
        }

        // The common dose chips are ten values starting at 6 in steps of 3: 6, 9, 12 and so on up
        // to 6 + 3 × 9 = 33.
        List<String> mlists_cijiliang = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mlists_cijiliang.add((6 + (i * 3)) + "");
        }
        RecyclerView_changyongjiliang.setLayoutManager(new LinearLayoutManager(QBCKaichufang_Zhongyao_AddyaopinActivity.this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView_changyongjiliang.setAdapter(mQBCZhongyao_Changyongcijiliang_bottomAdapter);
        mQBCZhongyao_Changyongcijiliang_bottomAdapter.setNewData(mlists_cijiliang);

        // The medicine suggestion strip scrolls horizontally; the scroll listener below asks for
        // the next page once the strip reaches its last item.
        RecyclerView_changyongyaopin.setLayoutManager(new LinearLayoutManager(QBCKaichufang_Zhongyao_AddyaopinActivity.this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView_changyongyaopin.setAdapter(mQBCZhongyao_Addyaopin_bottomAdapter);
        RecyclerView_changyongyaopin.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //最后一个可见子view的Bottom等于RecyclerView的Bottom
                if (mQBCZhongyao_Addyaopin_bottomAdapter.getData() == null || mQBCZhongyao_Addyaopin_bottomAdapter.getData().size() == 0) {
                    return;
                }
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastChildBottom = lastChildView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                //最后一个子view的ItemPosition
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                //判断lastChildView的bottom值跟recyclerBottom
                //判断lastPosition是不是最后一个position
                //如果两个条件都满足则说明是真正的滑动到了底部
                if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    // The next page is requested only while pages remain and no request is
                    // pending, and it reuses the current search text. Example: 45 results at 20
                    // per page give yaopinallSize 3, so reaching the end loads page 2, then page
                    // 3, and then stops.
                    if (yaopinIndex != yaopinallSize && !isloading) {
                        yaopinIndex++;
                        getypdata(yaopin_et.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Rebuilds every medicine row view from yaopinList, so the row indices captured in listeners
     * and tags match list positions after each add or delete. Each row's dose field writes back
     * into zhongyao_jiliang of its item, focusing it brings up the common-dose strip, and the
     * usage and delete labels carry the row index as their tag for the shared click listeners.
     */
    public void  setyaopinListView(){
        yp_all_ly.removeAllViews();
        for (int i = 0; i < yaopinList.size(); i++) {
            View yaopinView = View.inflate(QBCKaichufang_Zhongyao_AddyaopinActivity.this, R.layout.qbc_zhongyao_add_yaopin_item, null);
            int finalI = i;
            QBCZhongyaoAddEditTextView mQBCZhongyaoAddEditTextView = yaopinView.findViewById(R.id.QBCAddEditTextView_ts);
            // The stored dose is set before the watcher is attached, so filling it in does not
            // trigger a write-back.
            mQBCZhongyaoAddEditTextView.getmEditText().setText(yaopinList.get(i).zhongyao_jiliang);
            mQBCZhongyaoAddEditTextView.getmEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes straight into the list item; savedata and saveRp read each dose from
                    // these items.
                    yaopinList.get(finalI).zhongyao_jiliang = s.toString();
                }
            });
            mQBCZhongyaoAddEditTextView.getmEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus makes this field the target of the common-dose strip and swaps the
                    // medicine strip for it; a strip pick calls setText on this field, which runs
                    // the watcher above.
                    if (hasFocus) {
                        mcurEditText_yaopinshuliang = mQBCZhongyaoAddEditTextView.getmEditText();
                        cureditclick_yaopinshuliang = finalI;

                        changyongyaopinly.setVisibility(View.GONE);
                        changyongjiliangly.setVisibility(View.VISIBLE);
                    } else {
                        changyongjiliangly.setVisibility(View.GONE);
                    }
                }
            });
            TextView yaopinTextView = yaopinView.findViewById(R.id.yaopin_name);
            yaopinTextView.setText(yaopinList.get(finalI).getPhysicName());
            TextView shanchu_tv = yaopinView.findViewById(R.id.shanchu_tv);
            // The shared delete and usage listeners read the row index back from this tag.
            shanchu_tv.setOnClickListener(itemClick_shanchu);
            shanchu_tv.setTag(finalI);

            TextView yaopinyongfa_tv = yaopinView.findViewById(R.id.content);
            if (yaopinList.get(finalI).zhongyao_yongfa != null){
                yaopinyongfa_tv.setText(yaopinList.get(finalI).zhongyao_yongfa.getDictValue());
            }else {
                yaopinyongfa_tv.setText("");
            }
            yaopinyongfa_tv.setOnClickListener(itemClick_yongfa);
            yaopinyongfa_tv.setTag(finalI);

            // needshow is set only on a freshly picked item. It is cleared before focusing, so
            // later rebuilds do not take focus again, and the focus opens the dose strip for the
            // new row.
            if (yaopinList.get(finalI).needshow){
                yaopinList.get(finalI).needshow = false;
                mQBCZhongyaoAddEditTextView.getmEditText().requestFocus();
            }
            yp_all_ly.addView(yaopinView);
        }
    }

    @Override
    protected void initListener() {

        yaopin_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Opening the search refuses further input at 50 medicines; below that, it shows
                // the suggestion strip and loads page 1 of results for the current text.
                if (hasFocus) {
                    if (yaopinList != null && yaopinList.size() >= 50) {
                        ToastCenterUtils.toastCentershow("药品无法继续添加");
                        yaopin_et.clearFocus();
                        return;
                    }
                    changyongyaopinly.setVisibility(View.VISIBLE);
                    changyongjiliangly.setVisibility(View.GONE);

                    yaopinIndex = 1;
                    getypdata(yaopin_et.getText().toString());
                } else {
                    // Emptying the text on focus loss also fires the text watcher below, which
                    // requests page 1 for an empty query.
                    yaopin_et.setText("");
                    changyongyaopinly.setVisibility(View.GONE);
                }
            }
        });
        yaopin_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts paging at page 1; getypdata drops replies for earlier texts
                // because they no longer match the field.
                yaopinIndex = 1;
                getypdata(yaopin_et.getText().toString());
            }
        });

        mQBCZhongyao_Addyaopin_bottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The suggestion is copied through a Gson round trip, so setting needshow, the
                // dose or the usage on the added row leaves the adapter's item untouched.
                QBCPhysiclistBean.ListBean listBean = GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(mQBCZhongyao_Addyaopin_bottomAdapter.getData().get(position)), QBCPhysiclistBean.ListBean.class);
                // Outside template mode and with the stock flag on, an item whose physicStock is
                // blank or "0" is refused; template mode skips this check.
                if (moban_type.equals("0")&&QBCAppConfig.kaifang_needkucun_zy) {
                    if (StringUtils.isBlank(listBean.getPhysicStock()) || listBean.getPhysicStock().equals("0")) {
                        ToastCenterUtils.toastCentershow("药品库存不足");
                        return;
                    }

                }
                listBean.needshow = true;
                boolean haslistBean = false;
                // Duplicates are found by physicCode, and any match blocks the add.
                for (int i = 0; i < yaopinList.size(); i++) {
                    if (yaopinList.get(i).getPhysicCode().equals(listBean.getPhysicCode())) {
                        haslistBean = true;
                    }
                }
                if (haslistBean) {
                    ToastCenterUtils.toastCentershow("药品已重复");
                } else {
                    yaopinList.add(listBean);
                    setyaopinListView();
                    // Clearing the search text restarts the query at page 1 through the text
                    // watcher.
                    yaopin_et.setText("");
                }
            }
        });

        mQBCZhongyao_Changyongcijiliang_bottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The pick goes into the last focused dose field, whose watcher stores it on its
                // item; the null check covers a pick made before any dose field has had focus.
                if (mcurEditText_yaopinshuliang != null) {
                    mcurEditText_yaopinshuliang.setText(mQBCZhongyao_Changyongcijiliang_bottomAdapter.getData().get(position));
                    hideKeyboard();
                }
            }
        });
        mQBCZhongyao_YFYLAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows with uiType 1 are typed, not picked. For the other rows, a bottom picker
                // loads entries for the row's dictName, and the chosen bean replaces both the
                // row's contentBean and its shown content before that single item is redrawn.
                if (mQBCZhongyao_YFYLAdapter.getData().get(position).uiType != 1) {
                    QBCBootom_Kaiyao_Pop_ALL mQBCBootom_Kaiyao_Pop_ALL = new QBCBootom_Kaiyao_Pop_ALL(QBCKaichufang_Zhongyao_AddyaopinActivity.this, new QBCBootom_Kaiyao_Pop_ALL.IQBCBootom_Click() {
                        @Override
                        public void setData(QBCCancel_listBean listBean) {
                            mQBCZhongyao_YFYLAdapter.getData().get(position).contentBean = listBean;
                            mQBCZhongyao_YFYLAdapter.getData().get(position).content = listBean.getDictValue();
                            mQBCZhongyao_YFYLAdapter.notifyItemChanged(position);
                        }
                    });
                    mQBCBootom_Kaiyao_Pop_ALL.getdata(mQBCZhongyao_YFYLAdapter.getData().get(position).dictName);
                    mQBCBootom_Kaiyao_Pop_ALL.setContent(mQBCZhongyao_YFYLAdapter.getData().get(position).title);
                    mQBCBootom_Kaiyao_Pop_ALL.showPopupWindow();
                    hideKeyboard();
                }
            }
        });
        textWatcher_yongfa = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mQBCZhongyao_YFYLAdapter.getData() != null) {
                    // Stores the typed text on the row that the focus callback recorded last.
                    mQBCZhongyao_YFYLAdapter.getData().get(cureditclick_yongfa).content = s.toString();
                }
            }
        };
        mQBCZhongyao_YFYLAdapter.setOnEdittextClickListener(new QBCZhongyao_YFYLAdapter.OnEdittextClickListener() {
            @Override
            public void OnEdittextClickListener(int postion, boolean mhasFocus, View view) {
                // Removing the watcher before adding it keeps a single registration of the shared
                // watcher on this field when it gains focus again; otherwise each focus would add
                // another copy.
                if (mhasFocus) {
                    EditText mEditText = (EditText) view;
                    mEditText.removeTextChangedListener(textWatcher_yongfa);
                    mEditText.addTextChangedListener(textWatcher_yongfa);
                    mcurEditText_yongfa = mEditText;
                    cureditclick_yongfa = postion;
                }
            }
        });
        quedingly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savedata();
            }
        });
    }

    /**
     * True while a medicine page request is pending; the scroll listener asks for no further page
     * while it is set.
     */
    boolean isloading = false;
    /**
     * Page number of the medicine strip, counted from 1; it is reset to 1 on search focus and on
     * every text change.
     */
    int yaopinIndex = 1;
    /**
     * Page size sent with each request and used to work out yaopinallSize.
     */
    int yaopinSize = 20;
    /**
     * Number of pages for the current query, taken from the last accepted reply; it starts at 1,
     * so no extra page is loaded before the first reply arrives.
     */
    int yaopinallSize = 1;

    /**
     * Requests one page of medicines of the current medicine type (physicClass) that match ypname,
     * using yaopinIndex and yaopinSize. Page 1 replaces the strip and scrolls it to the start,
     * later pages are appended, and the total count sets yaopinallSize for the scroll listener.
     */
    public void getypdata(String ypname) {
        // A new empty view is inflated on each request; the adapter shows it when its data is
        // empty.
        View mview = View.inflate(this, R.layout.qbc_yp_nodata, null);
        mQBCZhongyao_Addyaopin_bottomAdapter.setEmptyView(mview);
        // The flag is cleared in the error callback and in the success callback of the latest
        // request, so a failed request does not block further paging.
        isloading = true;
        // The page number is captured when the request is sent, so the reply can be matched
        // against the page wanted now.
        final int sentIndex = yaopinIndex;
        String physicClass = mQBCZhongyao_Type_Bean.physicClass;
        QBCKaichufang_Presenter mQBCKaichufang_Presenter = new QBCKaichufang_Presenter(QBCKaichufang_Zhongyao_AddyaopinActivity.this);
        mQBCKaichufang_Presenter.physiclist_zhongyao(physicClass, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                isloading = false;
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // A reply for an older search text or page is dropped; the newer request fills
                // the list.
                if (sentIndex != yaopinIndex || !ypname.equals(yaopin_et.getText().toString())) {
                    return;
                }
                isloading = false;
                QBCPhysiclistBean mQBCDictlistBean = GsonUtils.getGson().fromJson(o.toString(), QBCPhysiclistBean.class);
                if (yaopinIndex == 1) {
                    mQBCZhongyao_Addyaopin_bottomAdapter.setNewData(mQBCDictlistBean.getList());
                    RecyclerView_changyongyaopin.scrollToPosition(0);
                } else {
                    mQBCZhongyao_Addyaopin_bottomAdapter.addData(mQBCDictlistBean.getList());
                }
                // The page count is count / yaopinSize rounded up: a count of 41 gives ceil(2.05)
                // = 3 pages.
                yaopinallSize = (int) Math.ceil(mQBCDictlistBean.getCount() * 1.0 / yaopinSize);
                // Load-more on the refresh layout follows whether pages remain after this one.
                if (yaopinIndex >= yaopinallSize) {
                    qbc_SmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    qbc_SmartRefreshLayout.setEnableLoadMore(true);
                }

            }
        }, ypname, yaopinIndex, yaopinSize);
    }

    /**
     * Opens the screen with an existing prescription bean; type and moban_type are passed through
     * as the strings that init reads.
     */
    public static void toActivitywithdata(@NonNull Context context, QBCZhongyao_Type_Bean mQBCZhongyao_Type_Bean, String type, QBCZhongyao_ALLBean mQBCZhongyao_ALLBean, String moban_type) {
        Intent intent = new Intent(context, QBCKaichufang_Zhongyao_AddyaopinActivity.class);
        intent.putExtra("Zhongyao_type", mQBCZhongyao_Type_Bean);
        intent.putExtra("type", type);
        intent.putExtra("mQBCZhongyao_ALLBean", mQBCZhongyao_ALLBean);
        intent.putExtra("moban_type", moban_type);

        context.startActivity(intent);
    }

    /**
     * Overload without a bean; init then leaves mQBCZhongyao_ALLBean null, so the screen starts
     * from the default rows even if type is "1" or "2".
     */
    public static void toActivitywithdata(@NonNull Context context, QBCZhongyao_Type_Bean mQBCZhongyao_Type_Bean, String type, String moban_type) {
        Intent intent = new Intent(context, QBCKaichufang_Zhongyao_AddyaopinActivity.class);
        intent.putExtra("Zhongyao_type", mQBCZhongyao_Type_Bean);
        intent.putExtra("type", type);
        intent.putExtra("moban_type", moban_type);
        context.startActivity(intent);
    }

    /**
     * This validates medicines and usage rows, builds the result bean, then either checks stock or
     * posts at once, or in template mode saves a template instead.
     */
    public void savedata() {
        if (yaopinList == null || yaopinList.size() == 0) {
            ToastCenterUtils.toastCentershow("请添加药品");
            return;
        }
        boolean yaopin_can = true;
        // Every medicine is checked, so a toast appears for each dose that is blank or "0", and
        // saving stops if any of them failed.
        for (int i = 0; i < yaopinList.size(); i++) {
            if (StringUtils.isBlank(yaopinList.get(i).zhongyao_jiliang) || yaopinList.get(i).zhongyao_jiliang.equals("0")) {
                ToastCenterUtils.toastCentershow(yaopinList.get(i).getPhysicName() + "剂量不允许为空");
                yaopin_can = false;
            }
        }
        if (!yaopin_can) {
            return;
        }
        boolean yongfa_can = true;
        // Usage rows stop at the first blank content, so only one missing row is reported at a
        // time.
        for (int i = 0; i < yfyldatas.size(); i++) {
            if (StringUtils.isBlank(yfyldatas.get(i).content)) {
                ToastCenterUtils.toastCentershow(yfyldatas.get(i).title + "不允许为空");
                yongfa_can = false;
                break;
            }
        }
        if (!yongfa_can) {
            return;
        }
        String beizhu_content = buchongshuoming_et.getText().toString();
        // A new bean is built from the current lists rather than changing the one loaded in init.
        QBCZhongyao_ALLBean mQBCZhongyao_ALLBean = new QBCZhongyao_ALLBean();

        mQBCZhongyao_ALLBean.setBeizhu_content(beizhu_content);
        mQBCZhongyao_ALLBean.setYaopinList(yaopinList);
        mQBCZhongyao_ALLBean.setYfyldatas(yfyldatas);
        mQBCZhongyao_ALLBean.setmQBCZhongyao_Type_Bean(mQBCZhongyao_Type_Bean);

        // The usage text is built from the rows: the 用药付数 row only supplies fushustr, the 取汁 row
        // adds " 取汁<value>ml", and other non-blank rows are joined with single spaces. Example:
        // rows 1付, 每日一剂, 冲服 and 分2次 give fushustr "1付" and yongfa "每日一剂 冲服 分2次".
        String yongfa = "";
        String fushustr = "";
        for (int i = 0; i < yfyldatas.size(); i++) {
            if (yfyldatas.get(i).title.equals("用药付数")) {
                fushustr = yfyldatas.get(i).content;
            } else if (yfyldatas.get(i).title.equals("取汁")) {
                yongfa = yongfa + " 取汁" + yfyldatas.get(i).content + "ml";
            } else {
                if (!StringUtils.isBlank(yfyldatas.get(i).content)) {
                    if (StringUtils.isBlank(yongfa)) {
                        yongfa = yongfa + yfyldatas.get(i).content;
                    } else {
                        yongfa = yongfa + " " + yfyldatas.get(i).content;
                    }
                }
            }
        }
        mQBCZhongyao_ALLBean.setYongfa_content(yongfa);
        // The count is the 用药付数 text with 付 removed: "3付" gives 3, and text that does not parse
        // keeps the default of 1.
        int fushu_num = 1;
        try {
            fushu_num = Integer.parseInt(fushustr.replace("付", ""));
        } catch (Exception eq) {

        }

        // The total single-dose weight sums the doses that parse as integers and skips the rest;
        // tcmDrugAmountWeight multiplies that total by the count. Example: doses 10, 15 and 7.5
        // with 3付 give 25 and 75.
        int jiliangall = 0;
        for (int i = 0; i < mQBCZhongyao_ALLBean.getYaopinList().size(); i++) {
            String zhongyao_jiliang = mQBCZhongyao_ALLBean.getYaopinList().get(i).zhongyao_jiliang;
            try {
                int zhongyao_jiliang_num = Integer.parseInt(zhongyao_jiliang);
                jiliangall = jiliangall + zhongyao_jiliang_num;
            } catch (Exception eq) {

            }
        }
        mQBCZhongyao_ALLBean.tcmDosageWeight = "" + jiliangall;
        mQBCZhongyao_ALLBean.tcmDrugAmountWeight = "" + fushu_num * jiliangall;

        // Stock is checked only outside template mode and with the stock flag on; the request
        // sends the platform codes from getSysStdPhysicDictResp, and both callbacks close the
        // progress dialog.
        if (moban_type.equals("0")&&QBCAppConfig.kaifang_needkucun_zy) {
            if (yaopinList != null && yaopinList.size() != 0) {
                QBCPhysicgetBody mQBCPhysicgetBody = new QBCPhysicgetBody();
                mQBCPhysicgetBody.platPhysicCodes = new ArrayList<>();
                for (int i = 0; i < yaopinList.size(); i++) {
                    mQBCPhysicgetBody.platPhysicCodes.add(yaopinList.get(i).getSysStdPhysicDictResp().getPhysicCode());
                }
                showProgressDialog();
                int finalFushu_num = fushu_num;
                qbcKaichufang_presenter.physicget(mQBCPhysicgetBody, new SubscriberNetWork<Object>() {

                    @Override
                    public void showNetResult(Object o) throws JSONException {
                        dismissProgressDialog();
                        String json = o.toString();
                        // A blank reply posts the result and closes the screen without any
                        // comparison.
                        if (StringUtils.isBlank(json)) {
                            EventBus.getDefault().post(new QBCEvent.UpdateYaopinChufang_Zhongyao("" + GsonUtils.getGson().toJson(mQBCZhongyao_ALLBean),type));
                            finish();
                        } else {
                            List<QBCPhysiclistBean.ListBean> listBeans = GsonUtils.getGson().fromJson(o.toString(), new TypeToken<List<QBCPhysiclistBean.ListBean>>() {
                            }.getType());
                            String tips = "";
                            // For each selected medicine, the needed amount is count × dose,
                            // compared with the returned stock entry that has the same platform
                            // code; stock text that does not parse counts as 0. Example: a dose of
                            // 10 with 3付 needs 30, so a stock of "25" adds that medicine's name to
                            // tips.
                            for (int i = 0; i < yaopinList.size(); i++) {
                                QBCPhysiclistBean.ListBean listBean = yaopinList.get(i);
                                String zhongyao_jiliang = mQBCZhongyao_ALLBean.getYaopinList().get(i).zhongyao_jiliang;
                                int yaopinjiliang_item = 0;
                                try {
                                    yaopinjiliang_item = finalFushu_num * Integer.parseInt(zhongyao_jiliang);
                                } catch (Exception eq) {

                                }
                                for (int j = 0; j < listBeans.size(); j++) {
                                    QBCPhysiclistBean.ListBean listBean_ku = listBeans.get(j);
                                    if (listBean_ku.getSysStdPhysicDictResp().getPhysicCode().equals(listBean.getSysStdPhysicDictResp().getPhysicCode())) {
                                        int curphysicStock = 0;
                                        String physicStock = listBean_ku.getPhysicStock();
                                        try {
                                            curphysicStock = Integer.parseInt(physicStock);
                                        } catch (Exception eq) {

                                        }
                                        if (yaopinjiliang_item > curphysicStock) {
                                            tips = tips + listBean.getPhysicName() + ",";
                                        }
                                    }
                                }
                            }
                            if (StringUtils.isBlank(tips)) {
                                EventBus.getDefault().post(new QBCEvent.UpdateYaopinChufang_Zhongyao("" + GsonUtils.getGson().toJson(mQBCZhongyao_ALLBean),type));
                                finish();
                            } else {
                                // The trailing comma is cut off, so two short items read as "A,B"
                                // before the message suffix.
                                tips = tips.substring(0, tips.length() - 1);
                                ToastCenterUtils.toastCentershow(tips + "库存不足");
                            }
                        }
                    }

                    @Override
                    public void showErrorInfo(String s) {
                        dismissProgressDialog();
                        ToastCenterUtils.toastCentershow(s.toString());
                    }
                });
            }
        } else if (!moban_type.equals("1")) {
            // Without the stock check, the result bean is posted as JSON together with type, and
            // the screen closes at once.
            EventBus.getDefault().post(new QBCEvent.UpdateYaopinChufang_Zhongyao("" + GsonUtils.getGson().toJson(mQBCZhongyao_ALLBean),type));
            finish();
        }
        // In template mode the stock branch is skipped and no result event is posted. saveRp
        // closes the screen only once the template is saved.
        if (moban_type.equals("1")){
            //保存处方模板
            saveRp(""+serach_et.getText().toString(),mQBCZhongyao_ALLBean);
        }
    }
    /**
     * 模板id，为空时新建，否则修改
     */
    public String id = "";
    /**
     * Builds the template request from the bean. Usage rows are mapped by dictName onto code and
     * name pairs of QBCCollectedaddBody, and each medicine becomes one
     * PrescriptionRecipeDetailReqsBean. An empty id creates a new template and a set id modifies
     * that template; both calls pass "C", and on success they post UpdateChufangMoban and close
     * the screen.
     */
    public void saveRp(String Content,QBCZhongyao_ALLBean mQBCZhongyao_ALLBean) {
        // A blank template name stops here, before the progress dialog is shown.
        if (StringUtils.isBlank(Content)) {
            ToastCenterUtils.toastCentershow("模板名称不能为空");
            return;
        }


        List<QBCPhysiclistBean.ListBean> ypdatas = mQBCZhongyao_ALLBean.getYaopinList();
        // datas holds just the given bean, so every datas.get(0) below refers to it.
        List<QBCZhongyao_ALLBean> datas = new ArrayList<>();
        datas.add(mQBCZhongyao_ALLBean);
        List<QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean> prescriptionRecipeDetailReqs = new ArrayList<>();
        showProgressDialog();
        int fushu_num = 1;
        QBCCollectedaddBody curQBCCollectedaddBody = new QBCCollectedaddBody();
        if (datas != null && datas.size() > 0) {
            List<QBCZhongyao_YFYLBean> yfyldatas = datas.get(0).getYfyldatas();
            for (int i = 0; i < yfyldatas.size(); i++) {
                QBCZhongyao_YFYLBean qbcZhongyao_yfylBean = yfyldatas.get(i);
                // Each dictionary row copies dictCode and dictValue from the bean chosen in the
                // picker or set as default; the count row also sets fushu_num, "2付" giving 2, for
                // the drug amounts below.
                if (qbcZhongyao_yfylBean.dictName.equals("TCM_COURSE_TREATMENT")) {
                    curQBCCollectedaddBody.setTcmUsageQuantity("" + qbcZhongyao_yfylBean.contentBean.getDictCode());
                    curQBCCollectedaddBody.setTcmUsageQuantityName("" + qbcZhongyao_yfylBean.contentBean.getDictValue());
                    try {
                        String fushustr = curQBCCollectedaddBody.getTcmUsageQuantityName().replace("付", "");
                        fushu_num = Integer.parseInt(fushustr);
                    } catch (Exception eq) {

                    }
                }
                if (qbcZhongyao_yfylBean.dictName.equals("TCM_FREQUENCY")) {
                    curQBCCollectedaddBody.setTcmFrequencyCode("" + qbcZhongyao_yfylBean.contentBean.getDictCode());
                    curQBCCollectedaddBody.setTcmFrequencyName("" + qbcZhongyao_yfylBean.contentBean.getDictValue());
                }
                if (qbcZhongyao_yfylBean.dictName.equals("TCM_USAGE_WAY")) {
                    curQBCCollectedaddBody.setTcmUsageWayCode("" + qbcZhongyao_yfylBean.contentBean.getDictCode());
                    curQBCCollectedaddBody.setTcmUsageWayName("" + qbcZhongyao_yfylBean.contentBean.getDictValue());
                }
                if (qbcZhongyao_yfylBean.dictName.equals("TCM_MAKING_WAY")) {
                    curQBCCollectedaddBody.settcmMakingWayCode("" + qbcZhongyao_yfylBean.contentBean.getDictCode());
                    curQBCCollectedaddBody.settcmMakingWayName("" + qbcZhongyao_yfylBean.contentBean.getDictValue());
                }
                if (qbcZhongyao_yfylBean.dictName.equals("TCM_SOAK")) {
                    curQBCCollectedaddBody.setTcmMakingSoakCode("" + qbcZhongyao_yfylBean.contentBean.getDictCode());
                    curQBCCollectedaddBody.setTcmMakingSoakName("" + qbcZhongyao_yfylBean.contentBean.getDictValue());
                }
                if (qbcZhongyao_yfylBean.dictName.equals("TCM_MAKING_DURATION")) {
                    curQBCCollectedaddBody.setTcmMakingDurationCode("" + qbcZhongyao_yfylBean.contentBean.getDictCode());
                    curQBCCollectedaddBody.setTcmMakingDurationName("" + qbcZhongyao_yfylBean.contentBean.getDictValue());
                }
                // The QBC_QUZHI row has no dictionary bean, so its typed content is sent as
                // tcmMakingQuantity.
                if (qbcZhongyao_yfylBean.dictName.equals("QBC_QUZHI")) {
                    curQBCCollectedaddBody.setTcmMakingQuantity("" + qbcZhongyao_yfylBean.content);
                }
                if (qbcZhongyao_yfylBean.dictName.equals("TCM_DOSAGE")) {
                    curQBCCollectedaddBody.setTcmDosageCode("" + qbcZhongyao_yfylBean.contentBean.getDictCode());
                    curQBCCollectedaddBody.setTcmDosageName("" + qbcZhongyao_yfylBean.contentBean.getDictValue());
                }
                if (qbcZhongyao_yfylBean.dictName.equals("TCM_USAGE_TIMES")) {
                    curQBCCollectedaddBody.setTcmUsageTimesCode("" + qbcZhongyao_yfylBean.contentBean.getDictCode());
                    curQBCCollectedaddBody.setTcmUsageTimesName("" + qbcZhongyao_yfylBean.contentBean.getDictValue());
                }
            }
            for (int i = 0; i < ypdatas.size(); i++) {
                QBCPhysiclistBean.ListBean qbcYaopinxiangqingBean = ypdatas.get(i);
                QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean mPrescriptionRecipeDetailReqsBean = new QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean();
                //药品名
                mPrescriptionRecipeDetailReqsBean.setItemName(qbcYaopinxiangqingBean.getPhysicName());
                //医院编码
                mPrescriptionRecipeDetailReqsBean.setItemCode(qbcYaopinxiangqingBean.getPhysicCode());
                //平台编码
                mPrescriptionRecipeDetailReqsBean.setPlatDrugCode(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getPhysicCode());
                //剂量单位
                mPrescriptionRecipeDetailReqsBean.setDosageUnit(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getDoseUnitName());
                //规格
                mPrescriptionRecipeDetailReqsBean.setItemSpec(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getPhysicSpec());
                //单价
                mPrescriptionRecipeDetailReqsBean.setItemPrice(qbcYaopinxiangqingBean.getPhysicPrice());
                //厂商
                mPrescriptionRecipeDetailReqsBean.setFactoryName(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getFactoryName());
                //数量
                try {
                    // The quantity is packSpec parsed as a double and cut to an int: "2.5" gives
                    // 2, and text that does not parse gives 0.
                    mPrescriptionRecipeDetailReqsBean.setItemQuantity((int) Double.parseDouble(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getPackSpec()));
                } catch (Exception eq) {
                    mPrescriptionRecipeDetailReqsBean.setItemQuantity(0);
                }
                //单位
                mPrescriptionRecipeDetailReqsBean.setItemUnit(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getPhysicUnitName());
                //用法编码
                if (qbcYaopinxiangqingBean.zhongyao_yongfa != null){
                    mPrescriptionRecipeDetailReqsBean.setUsageCode(qbcYaopinxiangqingBean.zhongyao_yongfa.getDictCode());
                    //用法名字
                    mPrescriptionRecipeDetailReqsBean.setUsageName(qbcYaopinxiangqingBean.zhongyao_yongfa.getDictValue());
                }
                //一次用量
                mPrescriptionRecipeDetailReqsBean.setDrugDosage(qbcYaopinxiangqingBean.zhongyao_jiliang);
                //单次剂量单位
                mPrescriptionRecipeDetailReqsBean.setDrugDosageUnit("g");
                //总数或者多日量
                mPrescriptionRecipeDetailReqsBean.setDrugAmount(qbcYaopinxiangqingBean.zhongyao_jiliang);
                // The drug amount starts as the single dose and is replaced by dose × count when
                // the dose is an integer: 12 with 3付 gives "36", while "7.5" stays "7.5".
                try {
                    String item_all = "" + Integer.parseInt(qbcYaopinxiangqingBean.zhongyao_jiliang) * fushu_num;
                    mPrescriptionRecipeDetailReqsBean.setDrugAmount(item_all);
                }catch (Exception eq){

                }
                //总数或者多日量单位
                mPrescriptionRecipeDetailReqsBean.setDrugAmountUnit("g");
                prescriptionRecipeDetailReqs.add(mPrescriptionRecipeDetailReqsBean);
            }
            QBCZhongyao_Type_Bean qbcZhongyao_type_bean = datas.get(0).getmQBCZhongyao_Type_Bean();
            curQBCCollectedaddBody.setRemark(datas.get(0).getBeizhu_content());
            // The dosage form code and name come from the medicine type bean, and the two weights
            // are the totals worked out in savedata.
            curQBCCollectedaddBody.setTcmDosageFormCode("" + qbcZhongyao_type_bean.physicClass);
            curQBCCollectedaddBody.setTcmDosageFormName("" + qbcZhongyao_type_bean.name);
            curQBCCollectedaddBody.setTcmMedicineUsage(datas.get(0).getYongfa_content());

            curQBCCollectedaddBody.tcmDosageWeight = datas.get(0).tcmDosageWeight;
            curQBCCollectedaddBody.tcmDrugAmountWeight = datas.get(0).tcmDrugAmountWeight;
        }
        // An empty id, as set in initData for a new template, selects the add call; an id loaded
        // from an existing template selects modify.
        if (StringUtils.isBlank(id)) {
            qbcKaichufang_presenter.collectedadd(curQBCCollectedaddBody, prescriptionRecipeDetailReqs, Content, "C", new SubscriberNetWork<Object>() {

                @Override
                public void showNetResult(Object o) throws JSONException {
                    dismissProgressDialog();
                    ToastCenterUtils.toastCentershow("处方保存成功");
                    EventBus.getDefault().post(new QBCEvent.UpdateChufangMoban("",""));
                    finish();
                }

                @Override
                public void showErrorInfo(String s) {
                    dismissProgressDialog();
                    ToastCenterUtils.toastCentershow("" + s);
                }
            });
        } else {
            qbcKaichufang_presenter.collectedmodify(curQBCCollectedaddBody, prescriptionRecipeDetailReqs, Content, "C", id, new SubscriberNetWork<Object>() {

                @Override
                public void showNetResult(Object o) throws JSONException {
                    dismissProgressDialog();
                    ToastCenterUtils.toastCentershow("处方保存成功");
                    EventBus.getDefault().post(new QBCEvent.UpdateChufangMoban("",""));
                    finish();
                }

                @Override
                public void showErrorInfo(String s) {
                    dismissProgressDialog();
                    ToastCenterUtils.toastCentershow("" + s);
                }
            });
        }

    }



    /**
     * 中药用法
     */
    View.OnClickListener itemClick_yongfa = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row index set in setyaopinListView. The picker lists TCM_REMARK
            // entries, and the choice is stored on that item before all rows are rebuilt to show
            // it.
            int tag = (int) v.getTag();
            QBCBootom_Kaiyao_Pop_ALL mQBCBootom_Kaiyao_Pop_ALL = new QBCBootom_Kaiyao_Pop_ALL(QBCKaichufang_Zhongyao_AddyaopinActivity.this, new QBCBootom_Kaiyao_Pop_ALL.IQBCBootom_Click() {
                @Override
                public void setData(QBCCancel_listBean listBean) {
                    yaopinList.get(tag).zhongyao_yongfa = listBean;
                    setyaopinListView();
                }
            });
            mQBCBootom_Kaiyao_Pop_ALL.getdata("TCM_REMARK");
            mQBCBootom_Kaiyao_Pop_ALL.setContent("药品用法");
            mQBCBootom_Kaiyao_Pop_ALL.showPopupWindow();
            hideKeyboard();
        }
    };

    /**
     * 删除
     */
    View.OnClickListener itemClick_shanchu = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            QBCBasePop mQBCBasePop = new QBCBasePop(QBCKaichufang_Zhongyao_AddyaopinActivity.this);
            mQBCBasePop.neirong.setText("确定删除该药材");

            mQBCBasePop.queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tag is an int, so List.remove(int) removes by position; the rebuild that
                    // follows renumbers the tags of the remaining rows.
                    yaopinList.remove(tag);
                    setyaopinListView();
                    mQBCBasePop.dismiss();
                }
            });
            mQBCBasePop.close.setText("取消");
            mQBCBasePop.queding.setText("删除");
            mQBCBasePop.queding.setTextColor(getResources().getColor(R.color.qbc_red));
            mQBCBasePop.showPopupWindow();
            hideKeyboard();
        }
    };
}
