/*
 * Screen on which a doctor writes a herbal prescription for the patient of a chat dialogue and
 * submits it. Two fixed diagnosis rows are filled by picking from two search popups. The
 * prescription group itself, with its usage settings and drug list, arrives as JSON in an
 * UpdateYaopinChufang_Zhongyao event and is kept in datas (one group at index 0) and ypdatas (its
 * drugs), which back the two drug lists and the price total. Submitting runs openRp, then
 * prescriptionadd, then caSign (certificate check and signing), then updateCa (camodify), which
 * posts a prescription card for the chat over EventBus and closes the screen. saveRp builds the
 * same request body but stores it as a named template through collectedadd.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChufangdanBean;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCGetdialogueBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCCollectedaddBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPhysiclistBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPrescriptionaddBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCTianxiebingliAdapter;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCTianxiebingliBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCcamodifyBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCprescriptionconfiggetBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCagetByUserBean;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCasignBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCNewYwqUtils;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;
import com.ak.zjjk.zjjkqbc.pop.QBCBootom_AddZhongyaoPop;
import com.ak.zjjk.zjjkqbc.pop.QBCChufang_ZhuzhenduanPop;
import com.ak.zjjk.zjjkqbc.pop.QBCTianxieChufangPop;
import com.ak.zjjk.zjjkqbc.pop.QBCZhongyao_Type_Bean;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCDecimalFormat;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.ak.zjjk.zjjkqbc.utils.QBCUserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * initData uses views found in init and initView, and initListener uses adapters created in
 * initData, so these hooks must run in the order init, initView, initData, initListener; moving a
 * findViewById or adapter creation to a later hook would leave a null field for the next one.
 */
public class QBCKaichufang_ZhongyaoActivity extends QBCCommonAppCompatActivity {
    QBCTitleView title_view;
    RecyclerView qbc_RecyclerView_zhenduan;
    RecyclerView qbc_RecyclerView_rp;
    RecyclerView qbc_RecyclerView_yp_all;
    QBCTianxiebingliAdapter mQBCTianxiebingliAdapter;
    QBCZhongyaoTianjiayaopinAdapter mQBCZhongyaoTianjiayaopinAdapter;
    QBCZhongyaoTianjiayaopin_xiangqing_allAdapter mQBCZhongyaoTianjiayaopin_xiangqing_allAdapter;
    /**
     * Holds at most one group: every write in this class clears the list before adding, and all
     * readers take index 0 for usage settings, remarks, dosage form and weights. It is handed to
     * the upper adapter through setNewData and afterwards only changed in place.
     */
    List<QBCZhongyao_ALLBean> datas = new ArrayList<>();
    /**
     * Drug items of the group in datas, refilled from getYaopinList whenever datas is replaced and
     * cleared together with it. setshowView and openRp decide between the empty state and the
     * filled state by whether this list is empty.
     */
    List<QBCPhysiclistBean.ListBean>  ypdatas = new ArrayList<>();

    /**
     * The dialogue bean is read back in init with getSerializableExtra, so it must be
     * Serializable; the extra key "jiuzheninfo" has to match in both places.
     */
    public static void toActivitywithdata(@NonNull Context context,String dialogid,QBCGetdialogueBean mQBCGetdialogueBean) {
        Intent intent = new Intent(context, QBCKaichufang_ZhongyaoActivity.class);
        intent.putExtra("dialogid", dialogid);
        intent.putExtra("jiuzheninfo", mQBCGetdialogueBean);
        context.startActivity(intent);
    }

    AutoLinearLayout ly_tianjia;
    AutoLinearLayout rl_top;
    TextView heji_price;
    AutoLinearLayout tianjiayaopinly;
    TextView kuaisukaifang;
    TextView shenhe_tv;
    SmartRefreshLayout qbc_SmartRefreshLayout;
    /**
     * Built in init with this activity and shared by the config request, submit, template save and
     * CA confirm calls.
     */
    QBCKaichufang_Presenter qbcKaichufang_presenter;
    /**
     * Popup for diagnosis row 0, created and wired in initView; its item click writes into
     * mQBCTianxiebingliBeanList index 0.
     */
    QBCChufang_ZhuzhenduanPop mQBCChufang_ZhuzhenduanPop;
    /**
     * Second instance of the same popup class, configured with type S, whose item click writes
     * into row index 1.
     */
    QBCChufang_ZhuzhenduanPop mQBCChufang_ZhuzhenduanPop_Zhengxing;

    TextView jiuzhen_username, jiuzhen_other;

    /**
     * Exactly two rows, created in initData; index 0 is the main diagnosis and index 1 the
     * syndrome type. The popups and the row click listener address them by these fixed indexes,
     * openRp requires every row's content to be non-blank, and updateCa puts row 0's content on
     * the chat card.
     */
    public List<QBCTianxiebingliBean> mQBCTianxiebingliBeanList;
    /**
     * Stays null when the launching intent has no "jiuzheninfo" extra; initData then leaves the
     * patient header and wenzhenid untouched.
     */
    QBCGetdialogueBean mQBCGetdialogueBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initCreate, because the hooks look up every view with
        // findViewById.
        setContentView(R.layout.qbc_activity_zhongyao_qbckaichufang);
        initCreate();
    }

    @Override
    protected void init() {
        // Registers this activity so the @Subscribe handler UpdateYaopinChufang_Zhongyao receives
        // the prescription group sent from other screens.
        eventBusRegister();
        if (getIntent().hasExtra("jiuzheninfo")) {
            mQBCGetdialogueBean = (QBCGetdialogueBean) getIntent().getSerializableExtra("jiuzheninfo");
        }
        qbcKaichufang_presenter = new QBCKaichufang_Presenter(this);
        qbc_RecyclerView_zhenduan = findViewById(R.id.qbc_RecyclerView_zhenduan);
        qbc_RecyclerView_rp = findViewById(R.id.qbc_RecyclerView_rp);
        qbc_RecyclerView_yp_all = findViewById(R.id.qbc_RecyclerView_yp_all);
        ly_tianjia = findViewById(R.id.ly_tianjia);
        rl_top = findViewById(R.id.rl_top);
        heji_price = findViewById(R.id.heji_price);
        tianjiayaopinly = findViewById(R.id.tianjiayaopinly);
        qbc_SmartRefreshLayout = findViewById(R.id.qbc_SmartRefreshLayout);

        // Both pull gestures are turned off, so this layout does no refreshing or paging on this
        // screen.
        qbc_SmartRefreshLayout.setEnableLoadMore(false);
        qbc_SmartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initView() {
        title_view = findViewById(R.id.title_view);

        shenhe_tv = findViewById(R.id.shenhe_tv);
        kuaisukaifang = findViewById(R.id.kuaisukaifang);

        jiuzhen_username = findViewById(R.id.jiuzhen_username);
        jiuzhen_other = findViewById(R.id.jiuzhen_other);
        // Configured with type T before use; the selection handler below fills row 0 of the
        // diagnosis list.
        mQBCChufang_ZhuzhenduanPop = new QBCChufang_ZhuzhenduanPop(this);
        mQBCChufang_ZhuzhenduanPop.setmBiaoti("中医主诊断", true);
        mQBCChufang_ZhuzhenduanPop.setType("T");
        mQBCChufang_ZhuzhenduanPop.getdata();
        // On pick, the popup closes, the chosen name is shown in its search box, the name becomes
        // row 0's content and the ICD-10 code is stored in templateType; notifyItemChanged(0)
        // redraws only that row.
        mQBCChufang_ZhuzhenduanPop.mQBCPop_ZhuzhenduanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                mQBCChufang_ZhuzhenduanPop.dismiss();
                mQBCChufang_ZhuzhenduanPop.et_search.setText(mQBCChufang_ZhuzhenduanPop.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Name());
                // mQBCTianxiebingliBeanList is created later in initData, which is fine because
                // this runs only when the user taps an item.
                mQBCTianxiebingliBeanList.get(0).content = (mQBCChufang_ZhuzhenduanPop.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Name());
                mQBCTianxiebingliBeanList.get(0).templateType = mQBCChufang_ZhuzhenduanPop.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Code();
                mQBCTianxiebingliAdapter.notifyItemChanged(0);
            }
        });

        // Same flow as the first popup but with type S, writing into row index 1 instead of 0.
        mQBCChufang_ZhuzhenduanPop_Zhengxing = new QBCChufang_ZhuzhenduanPop(this);
        mQBCChufang_ZhuzhenduanPop_Zhengxing.setmBiaoti("证型", true);
        mQBCChufang_ZhuzhenduanPop_Zhengxing.setType("S");
        mQBCChufang_ZhuzhenduanPop_Zhengxing.getdata();
        mQBCChufang_ZhuzhenduanPop_Zhengxing.mQBCPop_ZhuzhenduanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                mQBCChufang_ZhuzhenduanPop_Zhengxing.dismiss();
                mQBCChufang_ZhuzhenduanPop_Zhengxing.et_search.setText(mQBCChufang_ZhuzhenduanPop_Zhengxing.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Name());
                mQBCTianxiebingliBeanList.get(1).content = (mQBCChufang_ZhuzhenduanPop_Zhengxing.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Name());
                mQBCTianxiebingliBeanList.get(1).templateType = mQBCChufang_ZhuzhenduanPop_Zhengxing.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Code();
                // Only the second row is redrawn, leaving row 0 as it is.
                mQBCTianxiebingliAdapter.notifyItemChanged(1);
            }
        });
    }

    @Override
    protected void initData() {
        if (mQBCGetdialogueBean != null) {
            // wenzhenid keeps its empty default when no dialogue bean was passed.
            wenzhenid = mQBCGetdialogueBean.getId();
            jiuzhen_username.setText(mQBCGetdialogueBean.getPatientName());
            // Gender and age are formatted through QBCUserUtil and joined by a single space.
            jiuzhen_other.setText(QBCUserUtil.getsex(mQBCGetdialogueBean.getPatientGender()) + " " + QBCUserUtil.getage(mQBCGetdialogueBean.getPatientAge()));
        }
        //初始化数据
        mQBCTianxiebingliBeanList = new ArrayList<>();
        // The order of these two adds fixes the indexes the popups and openRp depend on: main
        // diagnosis at 0, syndrome type at 1.
        QBCTianxiebingliBean mQBCTianxiebingliBean1 = new QBCTianxiebingliBean("中医主诊断", "", true, 1, "");
        QBCTianxiebingliBean mQBCTianxiebingliBean2 = new QBCTianxiebingliBean("证型", "", true, 1, "");
        mQBCTianxiebingliBeanList.add(mQBCTianxiebingliBean1);
        mQBCTianxiebingliBeanList.add(mQBCTianxiebingliBean2);

        //设置RecycleView布局显示
        mQBCTianxiebingliAdapter = new QBCTianxiebingliAdapter(mQBCTianxiebingliBeanList);
        qbc_RecyclerView_zhenduan.setLayoutManager(new LinearLayoutManager(this));
        qbc_RecyclerView_zhenduan.setAdapter(mQBCTianxiebingliAdapter);
        // Nested scrolling is disabled on each list so the enclosing page scrolls them as part of
        // the whole screen.
        qbc_RecyclerView_zhenduan.setNestedScrollingEnabled(false);

        // Created with no data; the real backing list is attached by setNewData below.
        mQBCZhongyaoTianjiayaopinAdapter = new QBCZhongyaoTianjiayaopinAdapter(null);
        qbc_RecyclerView_rp.setLayoutManager(new LinearLayoutManager(this));
        qbc_RecyclerView_rp.setAdapter(mQBCZhongyaoTianjiayaopinAdapter);
        qbc_RecyclerView_rp.setNestedScrollingEnabled(false);

        mQBCZhongyaoTianjiayaopin_xiangqing_allAdapter = new QBCZhongyaoTianjiayaopin_xiangqing_allAdapter(null);
        // Drug items are laid out two per row.
        qbc_RecyclerView_yp_all.setLayoutManager(new GridLayoutManager(this, 2));
        qbc_RecyclerView_yp_all.setAdapter(mQBCZhongyaoTianjiayaopin_xiangqing_allAdapter);
        qbc_RecyclerView_yp_all.setNestedScrollingEnabled(false);
        // After this, the class only mutates datas and ypdatas in place and calls
        // notifyDataSetChanged, never setNewData again, so the views depend on the adapters
        // keeping these same lists.
        mQBCZhongyaoTianjiayaopinAdapter.setNewData(datas);
        mQBCZhongyaoTianjiayaopin_xiangqing_allAdapter.setNewData(ypdatas);
        // Config is requested once per screen creation, after the lists are set up.
        prescriptionconfigget();
    }

    /**
     * Loads the prescription config and copies four of its flags into static QBCAppConfig fields;
     * a progress dialog stays up until either callback runs.
     */
    public void prescriptionconfigget() {
        showProgressDialog();
        qbcKaichufang_presenter.prescriptionconfigget(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                // On failure all four flags are reset to empty strings, so values left by an
                // earlier request do not carry over.
                QBCAppConfig.kaifang_orderValidityFlag = "";
                QBCAppConfig.kaifang_orderOtherValidity = "";
                QBCAppConfig.kaifang_checkValidityFlag = "";
                QBCAppConfig.kaifang_checkOtherValidity = "";
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                // The response is serialized back with toString and parsed by Gson into
                // QBCprescriptionconfiggetBean before its getters are copied.
                QBCprescriptionconfiggetBean mQBCprescriptionconfiggetBean = GsonUtils.getGson().fromJson(o.toString(), QBCprescriptionconfiggetBean.class);
                QBCAppConfig.kaifang_orderValidityFlag = mQBCprescriptionconfiggetBean.getOrderValidityFlag();
                QBCAppConfig.kaifang_orderOtherValidity = mQBCprescriptionconfiggetBean.getOrderOtherValidity();
                QBCAppConfig.kaifang_checkValidityFlag = mQBCprescriptionconfiggetBean.getCheckValidityFlag();
                QBCAppConfig.kaifang_checkOtherValidity = mQBCprescriptionconfiggetBean.getCheckOtherValidity();
            }

        });
    }

    @Override
    protected void initListener() {
        // The title bar's right text is made visible and turned into a button that opens the
        // prescription history screen.
        title_view.getRightViewGroup().setVisibility(View.VISIBLE);
        title_view.getRightTv().setVisibility(View.VISIBLE);
        title_view.getRightTv().setText("调用历史处方");
        title_view.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QBCKaichufang_Zhongyao_Lishi_Activity.toActivity(QBCKaichufang_ZhongyaoActivity.this, QBCKaichufang_Zhongyao_Lishi_Activity.class);
            }
        });
        // Row 0 opens the main diagnosis popup and row 1 the syndrome type popup, both anchored at
        // rl_top; other positions do nothing.
        mQBCTianxiebingliAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if (position == 0) {
                    mQBCChufang_ZhuzhenduanPop.showPopupWindow(rl_top);
                }
                if (position == 1) {
                    mQBCChufang_ZhuzhenduanPop_Zhengxing.showPopupWindow(rl_top);
                }
            }
        });
        ly_tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bottom popup is created on every tap rather than reused.
                QBCBootom_AddZhongyaoPop mQBCBootom_AddZhongyaoPop = new QBCBootom_AddZhongyaoPop(QBCKaichufang_ZhongyaoActivity.this);
                mQBCBootom_AddZhongyaoPop.showPopupWindow();
            }
        });

        // Handles the three child buttons of the group row: delete, edit and save as template.
        mQBCZhongyaoTianjiayaopinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.yaopinxiangqing_shanchu) {
                    QBCBasePop mQBCBasePop = new QBCBasePop(QBCKaichufang_ZhongyaoActivity.this);
                    mQBCBasePop.neirong.setText("确定删除该处方");
                    mQBCBasePop.queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing both lists removes the whole prescription, since datas
                            // never holds more than one group; setshowView then switches back to
                            // the empty add-drug state.
                            datas.clear();
                            ypdatas.clear();
                            mQBCZhongyaoTianjiayaopinAdapter.notifyDataSetChanged();
                            mQBCZhongyaoTianjiayaopin_xiangqing_allAdapter.notifyDataSetChanged();
                            setshowView();
                            mQBCBasePop.dismiss();
                        }
                    });
                    mQBCBasePop.close.setText("取消");
                    mQBCBasePop.queding.setText("删除");
                    mQBCBasePop.queding.setTextColor(getResources().getColor(R.color.qbc_red));
                    mQBCBasePop.showPopupWindow();
                }
                if (view.getId() == R.id.yaopinxiangqing_xiugai) {
                    // Opens the add-drug screen with the tapped group's type bean and the group
                    // itself, plus the fixed arguments "1" and "0".
                    QBCKaichufang_Zhongyao_AddyaopinActivity.toActivitywithdata(QBCKaichufang_ZhongyaoActivity.this, mQBCZhongyaoTianjiayaopinAdapter.getData().get(position).mQBCZhongyao_Type_Bean, "1", mQBCZhongyaoTianjiayaopinAdapter.getData().get(position), "0");
                }
                if (view.getId() == R.id.yaopinxiangqing_baocun) {
                    // Asks for a template name, shows a live length counter and passes the entered
                    // name to saveRp.
                    QBCTianxieChufangPop mQBCBasePop = new QBCTianxieChufangPop(QBCKaichufang_ZhongyaoActivity.this);
                    mQBCBasePop.neirong.setText("填写常用处方名称");
                    mQBCBasePop.mEditText.setHint("请输入处方名称");
                    mQBCBasePop.mEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The counter shows the current length over 10. Typing an 11th
                            // character cuts the text to its first 10, moves the cursor to the end
                            // and shows 10/10.
                            mQBCBasePop.et_num.setText(s.length() + "/10");
                            if (s.length() > 10) {
                                String newStr = s.toString().substring(0, 10);
                                // setText here fires this watcher again, but with 10 characters
                                // the length check fails, so the nested call only refreshes the
                                // counter.
                                mQBCBasePop.mEditText.setText(newStr);
                                mQBCBasePop.mEditText.setSelection(newStr.length());
                                mQBCBasePop.et_num.setText(newStr.length() + "/10");

                            }
                        }
                    });
                    mQBCBasePop.queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A blank or whitespace-only name shows a toast and returns, leaving
                            // the popup open for another try.
                            if (StringUtils.isBlank(mQBCBasePop.mEditText.getText().toString())) {
                                ToastCenterUtils.toastCentershow("处方名称不允许为空");
                                return;
                            }
                            // The popup is dismissed before the network request starts.
                            mQBCBasePop.dismiss();
                            saveRp(mQBCBasePop.mEditText.getText().toString());
                        }
                    });
                    mQBCBasePop.showPopupWindow();

                }
            }
        });
        kuaisukaifang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the quick prescription screen.
                QBCKaichufang_Zhongyao_KuaisuKaifangActivity.toActivity(QBCKaichufang_ZhongyaoActivity.this, QBCKaichufang_Zhongyao_KuaisuKaifangActivity.class);
            }
        });

        shenhe_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission, including all validation, is done in openRp.
                openRp();
            }
        });
    }

    /**
     * Builds the same request body and detail rows as openRp and stores them as a template through
     * collectedadd with the given name and type C. Unlike openRp it checks neither diagnosis rows
     * nor drugs; with datas empty it sends an empty body and an empty detail list.
     */
    public void saveRp(String Content) {
        ///////////////////以下//////为处方////////////////////
        List<QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean> prescriptionRecipeDetailReqs = new ArrayList<>();
        showProgressDialog();
        // Number of doses; stays 1 unless the course-of-treatment setting parses as an integer,
        // and multiplies each drug's per-dose amount below.
        int fushu_num = 1;
        QBCCollectedaddBody curQBCCollectedaddBody = new QBCCollectedaddBody();
        if (datas != null && datas.size() > 0) {
            // Usage settings come only from the single group at index 0.
            List<QBCZhongyao_YFYLBean> yfyldatas = datas.get(0).getYfyldatas();
            int i;
            for (i = 0; i < yfyldatas.size(); i++) {
                QBCZhongyao_YFYLBean qbcZhongyao_yfylBean = yfyldatas.get(i);
                // Each dictName maps to one pair of code and name setters. Prepending "" turns a
                // null code or value into the text "null" rather than leaving the field null.
                if (qbcZhongyao_yfylBean.dictName.equals("TCM_COURSE_TREATMENT")) {
                    curQBCCollectedaddBody.setTcmUsageQuantity("" + qbcZhongyao_yfylBean.contentBean.getDictCode());
                    curQBCCollectedaddBody.setTcmUsageQuantityName("" + qbcZhongyao_yfylBean.contentBean.getDictValue());
                    try {
                        // The dose count is taken from the name, e.g. "7付" becomes "7" and then 7.
                        // If the name does not parse, the exception is dropped and fushu_num keeps
                        // 1.
                        String fushustr = curQBCCollectedaddBody.getTcmUsageQuantityName().replace("付", "");
                        fushu_num = Integer.parseInt(fushustr);
                    } catch (Exception e) {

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
                if (qbcZhongyao_yfylBean.dictName.equals("QBC_QUZHI")) {
                    // This setting is taken from the plain content text, not from contentBean like
                    // the others.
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

            // Each drug becomes one detail row; every drug must have a non-null
            // getSysStdPhysicDictResp, as it is read with no check.
            for (i = 0; i < ypdatas.size(); i++) {
                QBCPhysiclistBean.ListBean qbcYaopinxiangqingBean = ypdatas.get(i);
                QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean mPrescriptionRecipeDetailReqsBean = new QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean();
                mPrescriptionRecipeDetailReqsBean.setItemName(qbcYaopinxiangqingBean.getPhysicName());
                mPrescriptionRecipeDetailReqsBean.setItemCode(qbcYaopinxiangqingBean.getPhysicCode());
                mPrescriptionRecipeDetailReqsBean.setPlatDrugCode(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getPhysicCode());
                mPrescriptionRecipeDetailReqsBean.setDosageUnit(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getDoseUnitName());
                mPrescriptionRecipeDetailReqsBean.setItemSpec(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getPhysicSpec());
                mPrescriptionRecipeDetailReqsBean.setItemPrice(qbcYaopinxiangqingBean.getPhysicPrice());

                mPrescriptionRecipeDetailReqsBean.setFactoryName(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getFactoryName());
                try {
                    // Pack spec is parsed as a double and truncated, e.g. "12.5" gives 12;
                    // anything unparseable gives 0.
                    mPrescriptionRecipeDetailReqsBean.setItemQuantity((int) Double.parseDouble(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getPackSpec()));//数量
                } catch (Exception e) {
                    mPrescriptionRecipeDetailReqsBean.setItemQuantity(0);
                }
                mPrescriptionRecipeDetailReqsBean.setItemUnit(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getPhysicUnitName());
                // Usage code and name are set only when a usage was chosen for that drug.
                if (qbcYaopinxiangqingBean.zhongyao_yongfa != null) {
                    mPrescriptionRecipeDetailReqsBean.setUsageCode(qbcYaopinxiangqingBean.zhongyao_yongfa.getDictCode());
                    mPrescriptionRecipeDetailReqsBean.setUsageName(qbcYaopinxiangqingBean.zhongyao_yongfa.getDictValue());
                }
                mPrescriptionRecipeDetailReqsBean.setDrugDosage(qbcYaopinxiangqingBean.zhongyao_jiliang);
                mPrescriptionRecipeDetailReqsBean.setDrugDosageUnit("g");
                // The per-dose amount is stored first so it remains if the product below fails.
                mPrescriptionRecipeDetailReqsBean.setDrugAmount(qbcYaopinxiangqingBean.zhongyao_jiliang);//数量
                try {
                    // Total amount is per-dose grams times dose count, e.g. "10" with 7 doses
                    // gives "70". A non-integer amount such as "2.5" throws, and the per-dose
                    // value set above is kept.
                    String item_all = (Integer.parseInt(qbcYaopinxiangqingBean.zhongyao_jiliang) * fushu_num) + "";
                    mPrescriptionRecipeDetailReqsBean.setDrugAmount(item_all);//数量
                } catch (Exception e) {

                }
                mPrescriptionRecipeDetailReqsBean.setDrugAmountUnit("g");
                prescriptionRecipeDetailReqs.add(mPrescriptionRecipeDetailReqsBean);
            }
            // Dosage form code and name come from the group's type bean, physicClass and name.
            QBCZhongyao_Type_Bean qbcZhongyao_type_bean = datas.get(0).getmQBCZhongyao_Type_Bean();
            curQBCCollectedaddBody.setRemark(datas.get(0).getBeizhu_content());
            curQBCCollectedaddBody.setTcmDosageFormCode("" + qbcZhongyao_type_bean.physicClass);
            curQBCCollectedaddBody.setTcmDosageFormName("" + qbcZhongyao_type_bean.name);
            curQBCCollectedaddBody.setTcmMedicineUsage(datas.get(0).getYongfa_content());
            // Both weights are copied straight from the group without conversion.
            curQBCCollectedaddBody.tcmDosageWeight = datas.get(0).tcmDosageWeight;
            curQBCCollectedaddBody.tcmDrugAmountWeight = datas.get(0).tcmDrugAmountWeight;
        }
        // The dialog is dismissed in both callbacks; on error the server's message is shown as a
        // toast.
        qbcKaichufang_presenter.collectedadd(curQBCCollectedaddBody, prescriptionRecipeDetailReqs, Content, "C", new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow("处方保存成功");
            }

            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow("" + s);
            }
        });
    }


    /**
     * Set from the dialogue bean's id in initData and stays empty when no bean was passed.
     */
    String wenzhenid = "";

    /**
     * Checks the diagnosis rows in order and stops at the first blank one, naming its title in the
     * toast. It then requires at least one drug before building and sending the prescription.
     */
    public void openRp() {
        boolean canopen = true;
        for (int i = 0; i < mQBCTianxiebingliBeanList.size(); i++) {
            if (StringUtils.isBlank(mQBCTianxiebingliBeanList.get(i).content)) {
                ToastCenterUtils.toastCentershow("请输入" + mQBCTianxiebingliBeanList.get(i).title);
                canopen = false;
                break;
            }
        }
        if (canopen) {
            // This return happens before showProgressDialog, so no dialog is left open on this
            // path.
            if (ypdatas == null || ypdatas.size() == 0) {
                ToastCenterUtils.toastCentershow("请添加药品");
                return;
            }


            ///////////////////以下//////为处方////////////////////
            List<QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean> prescriptionRecipeDetailReqs = new ArrayList<>();
            showProgressDialog();
            int fushu_num = 1;
            QBCCollectedaddBody curQBCCollectedaddBody = new QBCCollectedaddBody();
            if (datas != null && datas.size() > 0) {
                List<QBCZhongyao_YFYLBean> yfyldatas = datas.get(0).getYfyldatas();
                int i;
                for (i = 0; i < yfyldatas.size(); i++) {
                    QBCZhongyao_YFYLBean qbcZhongyao_yfylBean = yfyldatas.get(i);
                    if (qbcZhongyao_yfylBean.dictName.equals("TCM_COURSE_TREATMENT")) {
                        curQBCCollectedaddBody.setTcmUsageQuantity("" + qbcZhongyao_yfylBean.contentBean.getDictCode());
                        curQBCCollectedaddBody.setTcmUsageQuantityName("" + qbcZhongyao_yfylBean.contentBean.getDictValue());
                        try {
                            String fushustr = curQBCCollectedaddBody.getTcmUsageQuantityName().replace("付", "");
                            fushu_num = Integer.parseInt(fushustr);
                        } catch (Exception e) {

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

                for (i = 0; i < ypdatas.size(); i++) {
                    QBCPhysiclistBean.ListBean qbcYaopinxiangqingBean = ypdatas.get(i);
                    QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean mPrescriptionRecipeDetailReqsBean = new QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean();
                    mPrescriptionRecipeDetailReqsBean.setItemName(qbcYaopinxiangqingBean.getPhysicName());
                    mPrescriptionRecipeDetailReqsBean.setItemCode(qbcYaopinxiangqingBean.getPhysicCode());
                    mPrescriptionRecipeDetailReqsBean.setPlatDrugCode(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getPhysicCode());
                    mPrescriptionRecipeDetailReqsBean.setDosageUnit(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getDoseUnitName());
                    mPrescriptionRecipeDetailReqsBean.setItemSpec(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getPhysicSpec());
                    mPrescriptionRecipeDetailReqsBean.setItemPrice(qbcYaopinxiangqingBean.getPhysicPrice());

                    mPrescriptionRecipeDetailReqsBean.setFactoryName(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getFactoryName());
                    try {
                        mPrescriptionRecipeDetailReqsBean.setItemQuantity((int) Double.parseDouble(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getPackSpec()));//数量
                    } catch (Exception e) {
                        mPrescriptionRecipeDetailReqsBean.setItemQuantity(0);
                    }
                    mPrescriptionRecipeDetailReqsBean.setItemUnit(qbcYaopinxiangqingBean.getSysStdPhysicDictResp().getPhysicUnitName());
                    if (qbcYaopinxiangqingBean.zhongyao_yongfa != null) {
                        mPrescriptionRecipeDetailReqsBean.setUsageCode(qbcYaopinxiangqingBean.zhongyao_yongfa.getDictCode());
                        mPrescriptionRecipeDetailReqsBean.setUsageName(qbcYaopinxiangqingBean.zhongyao_yongfa.getDictValue());
                    }
                    mPrescriptionRecipeDetailReqsBean.setDrugDosage(qbcYaopinxiangqingBean.zhongyao_jiliang);
                    mPrescriptionRecipeDetailReqsBean.setDrugDosageUnit("g");
                    mPrescriptionRecipeDetailReqsBean.setDrugAmount(qbcYaopinxiangqingBean.zhongyao_jiliang);//数量
                    try {
                        String item_all = (Integer.parseInt(qbcYaopinxiangqingBean.zhongyao_jiliang) * fushu_num) + "";
                        mPrescriptionRecipeDetailReqsBean.setDrugAmount(item_all);//数量
                    } catch (Exception e) {

                    }
                    mPrescriptionRecipeDetailReqsBean.setDrugAmountUnit("g");
                    prescriptionRecipeDetailReqs.add(mPrescriptionRecipeDetailReqsBean);
                }
                QBCZhongyao_Type_Bean qbcZhongyao_type_bean = datas.get(0).getmQBCZhongyao_Type_Bean();
                curQBCCollectedaddBody.setRemark(datas.get(0).getBeizhu_content());
                curQBCCollectedaddBody.setTcmDosageFormCode("" + qbcZhongyao_type_bean.physicClass);
                curQBCCollectedaddBody.setTcmDosageFormName("" + qbcZhongyao_type_bean.name);
                curQBCCollectedaddBody.setTcmMedicineUsage(datas.get(0).getYongfa_content());
                curQBCCollectedaddBody.tcmDosageWeight = datas.get(0).tcmDosageWeight;
                curQBCCollectedaddBody.tcmDrugAmountWeight = datas.get(0).tcmDrugAmountWeight;
            }
            // A new prescription rather than a continuation: flag "0" and no recipe id.
            String continueFlag = "0";
            String continueRecipeId = "";
            // On success the response is parsed into QBCPrescriptionaddBean and passed to caSign,
            // which shows its own progress dialog. The dialogue bean, diagnosis rows and built
            // body are passed after the callback.
            qbcKaichufang_presenter.prescriptionadd(continueFlag, continueRecipeId, "", "", "", "2", null, new String[]{}, prescriptionRecipeDetailReqs, "C", new SubscriberNetWork<Object>() {
                @Override
                public void showNetResult(Object o) throws JSONException {
                    dismissProgressDialog();

                    QBCPrescriptionaddBean mQBCPrescriptionaddBean = GsonUtils.getGson().fromJson(o.toString(), QBCPrescriptionaddBean.class);
                    caSign(mQBCPrescriptionaddBean);

                }

                @Override
                public void showErrorInfo(String s) {
                    dismissProgressDialog();
                    ToastCenterUtils.toastCentershow("" + s);
                }
            }, mQBCGetdialogueBean, mQBCTianxiebingliBeanList, "", curQBCCollectedaddBody);
        }
    }

    /**
     * Two-step signing. existsCert reports fail (toast with its message), ok (msg carries the
     * certificate JSON) or any other code, which only closes the dialog. On ok a sign body is
     * built from the certificate subject and the ids returned by prescriptionadd, with type "2",
     * and sent through caCert. Code 0 from caCert moves on to updateCa; any other code shows its
     * message.
     */
    private void caSign(QBCPrescriptionaddBean mQBCPrescriptionaddBean) {
        showProgressDialog();
        QBCNewYwqUtils.existsCert(this, new QBCNewYwqUtils.QBCCaCallBack() {
            @Override
            public void CallBack(int code, String msg) {
                if(code == QBCNewYwqUtils.fail){
                    ToastCenterUtils.toastCentershow(msg);
                    dismissProgressDialog();
                }else if(code == QBCNewYwqUtils.ok){
                    String datajson = msg;
                    // The certificate JSON is parsed only to take its subject id for the sign
                    // body.
                    QBCCagetByUserBean mQBCCagetByUserBean = GsonUtils.getGson().fromJson(datajson, QBCCagetByUserBean.class);
                    QBCCasignBody mQBCCasignBody = new QBCCasignBody();
                    mQBCCasignBody.certSubjectId = mQBCCagetByUserBean.getCertSubjectId();
                    mQBCCasignBody.diagnosisId = mQBCPrescriptionaddBean.diagnosisId;
                    mQBCCasignBody.recipeMasterIds = mQBCPrescriptionaddBean.getRecipeMasterIds();
                    mQBCCasignBody.prescriptionMasterIds = mQBCPrescriptionaddBean.getPrescriptionMasterIds();
                    mQBCCasignBody.type = "2";
                    QBCNewYwqUtils.caCert(QBCKaichufang_ZhongyaoActivity.this, mQBCCasignBody, new QBCNewYwqUtils.QBCCaCallBack() {
                        @Override
                        public void CallBack(int code,String msg) {
                            dismissProgressDialog();
                            if (code == 0) {
                                updateCa(mQBCPrescriptionaddBean);
                            }else {
                                ToastCenterUtils.toastCentershow(""+msg);
                            }
                        }
                    });
                }else {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * 签名后确认提交，并把处方单发到聊天
     */
    private void updateCa(QBCPrescriptionaddBean mQBCPrescriptionaddBean) {
        // Sends camodify with check flag "2" and the prescription and recipe ids from the add
        // result. On success it builds the chat card, posts it and closes the screen; on error it
        // toasts the message and stays open.
        showProgressDialog();
        QBCcamodifyBody body = new QBCcamodifyBody();
        body.setCheckCaFlag("2");
        body.setPrescriptionMasterIds(mQBCPrescriptionaddBean.getPrescriptionMasterIds());
        // The recipe id list is converted to a String array for the body field.
        body.recipeMasterIds = mQBCPrescriptionaddBean.getRecipeMasterIds().toArray(new String[0]);
        qbcKaichufang_presenter.camodify(body, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow("" + s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                QBCChufangdanBean card = new QBCChufangdanBean();
                card.setUiType("1");
                card.setText("[处方单]");
                // The card shows row 0's content, which openRp required to be non-blank, plus the
                // patient fields from the dialogue bean.
                card.setIcd10Name(mQBCTianxiebingliBeanList.get(0).content);
                card.setPatientName(mQBCGetdialogueBean.getPatientName());
                card.setPatientGender(mQBCGetdialogueBean.getPatientGender());
                card.setPatientAge(mQBCGetdialogueBean.getPatientAge());
                // The first recipe id is used as the card's main id, so the add result must
                // contain at least one; the full list is also attached.
                card.setRecipeMasterId(mQBCPrescriptionaddBean.getRecipeMasterIds().get(0));
                card.setRecipeMasterIds(mQBCPrescriptionaddBean.getRecipeMasterIds());
                card.setPrescribeGroupNo(mQBCPrescriptionaddBean.prescribeGroupNo);
                card.setDiagnosisId(mQBCPrescriptionaddBean.diagnosisId);
                // The card is serialized to JSON and posted with tag "chufangdan" before finish,
                // so the send is queued even though this screen closes right after.
                EventBus.getDefault().post(new QBCEvent.SendIMMSG(GsonUtils.getGson().toJson(card), "chufangdan"));
                ToastCenterUtils.toastCentershow("处方已提交");
                finish();
            }
        });
    }
    /**
     * Runs on the main thread. For either event type the group parsed from the message replaces
     * the current one in datas, and its drug list replaces ypdatas. Any exception, such as bad
     * JSON or a null drug list, is dropped, and then the adapters are not notified and setshowView
     * does not run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateYaopinChufang_Zhongyao(QBCEvent.UpdateYaopinChufang_Zhongyao event) {
        try {
            if (event.getType().equals("0")) {
                datas.clear();
                QBCZhongyao_ALLBean mQBCZhongyao_ALLBean = GsonUtils.getGson().fromJson(event.getMsg(), QBCZhongyao_ALLBean.class);
                datas.add(mQBCZhongyao_ALLBean);
                ypdatas.clear();
                ypdatas.addAll(mQBCZhongyao_ALLBean.getYaopinList());
            } else {
                datas.clear();
                QBCZhongyao_ALLBean mQBCZhongyao_ALLBean = GsonUtils.getGson().fromJson(event.getMsg(), QBCZhongyao_ALLBean.class);
                datas.add(mQBCZhongyao_ALLBean);
                ypdatas.clear();
                ypdatas.addAll(mQBCZhongyao_ALLBean.getYaopinList());
            }
            mQBCZhongyaoTianjiayaopinAdapter.notifyDataSetChanged();
            mQBCZhongyaoTianjiayaopin_xiangqing_allAdapter.notifyDataSetChanged();
            setshowView();
        } catch (Exception e) {

        }
    }

    /**
     * Toggles between the empty add-drug area and the two lists, and recomputes the total whenever
     * drugs exist.
     */
    public void setshowView() {
        if (ypdatas == null || ypdatas.size() <= 0) {
            tianjiayaopinly.setVisibility(View.VISIBLE);
            qbc_RecyclerView_rp.setVisibility(View.GONE);
            qbc_RecyclerView_yp_all.setVisibility(View.GONE);
        } else {
            tianjiayaopinly.setVisibility(View.GONE);
            qbc_RecyclerView_rp.setVisibility(View.VISIBLE);
            qbc_RecyclerView_yp_all.setVisibility(View.VISIBLE);
            double allprice_all = 0.00;
            // The label is reset to zero first, so a failure while totalling does not leave the
            // old total shown.
            heji_price.setText("合计:¥0.00");
            int fushu_num = 1;
            try {
                // Here the dose count is found by the row title text and its content, not by
                // dictName and contentBean as in openRp. If datas is empty, get(0) throws, the
                // outer catch drops it and fushu_num stays 1.
                QBCZhongyao_ALLBean item = datas.get(0);
                String jifu_str = "";
                for (int i = 0; i < item.getYfyldatas().size(); i++) {
                    if (item.getYfyldatas().get(i).title.equals("用药付数")) {
                        jifu_str = item.getYfyldatas().get(i).content;
                    }
                }
                try {
                    // The same rule as in openRp: "7付" gives 7, and unparseable text keeps 1.
                    String fushustr = jifu_str.replace("付", "");
                    fushu_num = Integer.parseInt(fushustr);
                } catch (Exception e) {

                }

                // The drug grid adapter receives the dose count, even when it stays 1.
                mQBCZhongyaoTianjiayaopin_xiangqing_allAdapter.setFushunum(fushu_num);
            } catch (Exception e) {

            }
            // Total is the sum of price times dose count times per-dose amount. For example price
            // "0.5", amount "10" and 7 doses add 35.0.
            for (int i = 0; i < ypdatas.size(); i++) {
                String price = ypdatas.get(i).getPhysicPrice();
                double allprice = Double.parseDouble(price) * fushu_num * Double.parseDouble(ypdatas.get(i).zhongyao_jiliang);
                allprice_all = allprice_all + allprice;
            }
            // The sum is passed to QBCDecimalFormat as a string before being put on the label.
            heji_price.setText("合计:¥" + QBCDecimalFormat.format(allprice_all + ""));
        }


    }

}
