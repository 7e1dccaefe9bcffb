/*
 * Shows one drug of a prescription being written and lets the doctor set the dose per take, the
 * dose unit, the frequency, the usage, the days and the amount to dispense, then sends the result
 * back. The drug arrives as a serialized QBCYaopinxiangqingBean in the "data" extra. initData
 * fills the screen from that bean or from the drug's outpatient defaults, and setpinciduizhao
 * loads the frequency list before the first full calculation. Edits and popup choices go through
 * settianshu, which rebuilds the bean from the current screen and recomputes the dispense amount.
 * The confirm button checks that bean and posts it as JSON on EventBus before closing.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_yaopinxiangqing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPhysiclistBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCYaopinchufangRpBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCYaopinxiangqingBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCBootom_PinCi;
import com.ak.zjjk.zjjkqbc.pop.QBCBootom_Yongfa;
import com.ak.zjjk.zjjkqbc.pop.QBCBootom_yaopinshuming;
import com.ak.zjjk.zjjkqbc.pop.QBCFrequenyBean;
import com.ak.zjjk.zjjkqbc.pop.QBCUsageBean;
import com.ak.zjjk.zjjkqbc.utils.QBCAddEditTextView;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.bigkoo.pickerview.OptionsPickerView;
import com.github.lazylibrary.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 开处方-药品详情
 */
public class QBCKaichufang_yaopinxiangqingActivity extends QBCCommonAppCompatActivity {
    TextView yaopin_name;//药品名字
    TextView yaopin_guige;//规格
    EditText cijilianget;//次剂量
    AutoRelativeLayout cijiliangdanweily;//剂量单位
    AutoRelativeLayout pincily;//频次
    AutoRelativeLayout yongfaly;//用法
    TextView tianjiaqueding;//加入处方
    TextView yongyaopinlvtv;//剂量单位
    QBCAddEditTextView qbcAddEditTextView_ts;
    QBCAddEditTextView qbcAddEditTextView_yl;
    QBCKaichufang_Presenter mQBCKaichufang_Presenter;
    TextView yps_tv;
    TextView pinci;
    TextView yongfa;

    QBCBootom_yaopinshuming qbcBootom_yaopinshuming;
    /**
     * Current frequency choice. settianshu divides its FreqCount by its FreqInterval to get takes
     * per day, and a blank FreqCount counts as zero takes.
     */
    QBCFrequenyBean.ListBean curmpinci;
    /**
     * Current usage choice. settianshu copies it into the bean even when it is empty.
     */
    QBCUsageBean.ListBean curmyongfa;

    QBCPhysiclistBean.ListBean myaopindata;//药品数据

    /**
     * Built only when the drug data is present, from the two entries in mlist.
     */
    OptionsPickerView optionsPickerView;//剂量单位选择器
    String curcijiliang = "";
    /**
     * Index into mlist of the chosen dose unit: 0 is the dose unit and 1 is the drug unit. It
     * decides whether settianshu also divides by the minimum dose.
     */
    int cijiliangdanweinum = 0;
    String curcijiliangdanwei = "";
    /**
     * Days as a decimal string. It comes from the days field's count on each recalculation.
     */
    String curday = "1";//天数
    /**
     * Dispense amount as a whole-number string. It is the ceiling of the calculated pack count, or
     * the "heshu" extra in type "1" mode.
     */
    String curKaiyaoliang = "1";

    /**
     * Dose unit choices. Index 0 is the dose unit name and index 1 is the drug unit name. A null
     * name shows as the text "null" because of the string concatenation.
     */
    List<String> mlist;
    QBCBootom_PinCi qbcBootom_pinCi;
    QBCBootom_Yongfa qbcBootom_Yongfa;

    /**
     * Working bean for this drug. settianshu replaces it with a new instance on every full
     * recalculation, so the confirm button sees only what the latest recalculation and any later
     * handler override put in it.
     */
    QBCYaopinxiangqingBean mQBCPhysicInfoABean;

    /**
     * Caller mode, taken from the "type" extra and "0" when that extra is absent. With "1" the
     * handler replaces the computed amount with the "heshu" extra, and the value also travels back
     * with the result event.
     */
    String type = "0";

    /**
     * Applies the "heshu" override. It is run once a second after creation, and again with no
     * delay after each frequency load, so it lands after settianshu has reset the amount.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (type.equals("1")) {
                try {
                    // A missing extra turns into the text "null" here, and parseInt then throws.
                    // Any parse failure is swallowed, so the computed amount stays.
                    curKaiyaoliang = "" + getIntent().getStringExtra("heshu");
                    qbcAddEditTextView_yl.setCount(Integer.parseInt(curKaiyaoliang));
                    mQBCPhysicInfoABean.setPhysicCounts(curKaiyaoliang);
                } catch (Exception e) {

                }
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_kaichufang_yaopinxiangqing);
        initCreate();
        // First override attempt. It may run before the frequency request returns, which is why
        // setpinciduizhao sends another message afterwards.
        mHandler.sendEmptyMessageDelayed(0, 1000);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .statusBarColor(R.color.white)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(35)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        // On keyboard hide, focus leaves the days field, the amount field and the
                        // dose field. When a counter reads 1, its text is rewritten as "1". For
                        // the days field this fires its text watcher, and that watcher runs
                        // settianshu again.
                        if (!isPopup) {
                            //这里执行的是在软键盘隐藏时要执行的操作
                            try {
                                qbcAddEditTextView_ts.clearFocus();
                                if (qbcAddEditTextView_ts.getCount() == 1) {
                                    qbcAddEditTextView_ts.getmEditText().setText("1");
                                }
                                cijilianget.clearFocus();
                            } catch (Exception e) {

                            }
                            try {
                                qbcAddEditTextView_yl.clearFocus();
                                if (qbcAddEditTextView_yl.getCount() == 1) {
                                    qbcAddEditTextView_yl.getmEditText().setText("1");
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                })
                .init();
    }

    @Override
    protected void init() {
        mQBCKaichufang_Presenter = new QBCKaichufang_Presenter(this);
        type = "0";
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        // The "data" extra is required. The drug data is read from it straight away, and later
        // code reads pack unit, specs and defaults from that drug data.
        mQBCPhysicInfoABean = (QBCYaopinxiangqingBean) getIntent().getSerializableExtra("data");
        myaopindata = mQBCPhysicInfoABean.getMyaopindata();
        //初始化用法
        qbcBootom_Yongfa = new QBCBootom_Yongfa(QBCKaichufang_yaopinxiangqingActivity.this, new QBCBootom_Yongfa.IBCBootom_Yonfa() {
            @Override
            public void setData(QBCUsageBean.ListBean mListBean) {
                curmyongfa = mListBean;
                yongfa.setText(mListBean.getUsageName());
                settianshu();
            }
        });
        //初始化频次
        qbcBootom_pinCi = new QBCBootom_PinCi(this, new QBCBootom_PinCi.IQBCBootom_PinCi() {
            @Override
            public void setData(QBCFrequenyBean.ListBean listBean) {
                curmpinci = listBean;
                pinci.setText(listBean.getFreqMemo());
                settianshu();
            }
        });
        qbcBootom_pinCi.content.setText("频次");
        qbcBootom_Yongfa.content.setText("用法");
    }

    @Override
    protected void initView() {
        yaopin_name = findViewById(R.id.yaopin_name);
        yaopin_guige = findViewById(R.id.yaopin_guige);
        cijilianget = findViewById(R.id.cijilianget);
        cijiliangdanweily = findViewById(R.id.cijiliangdanweily);
        pincily = findViewById(R.id.pincily);
        yongfaly = findViewById(R.id.yongfaly);
        tianjiaqueding = findViewById(R.id.tianjiaqueding);
        yongyaopinlvtv = findViewById(R.id.yongyaopinlvtv);
        qbcAddEditTextView_ts = findViewById(R.id.QBCAddEditTextView_ts);
        qbcAddEditTextView_ts.setcommon_type("天");
        qbcAddEditTextView_ts.setClick();
        qbcAddEditTextView_yl = findViewById(R.id.QBCAddEditTextView_yl);
        // The amount counter is labelled with the drug's pack unit, because settianshu counts the
        // amount in packs.
        qbcAddEditTextView_yl.setcommon_type("" + myaopindata.getSysStdPhysicDictResp().getPackUnitName());
        qbcAddEditTextView_yl.setClick();
        yps_tv = findViewById(R.id.yps_tv);
        pinci = findViewById(R.id.pinci);
        yongfa = findViewById(R.id.yongfa);
    }

    @Override
    protected void initData() {
        qbcBootom_yaopinshuming = new QBCBootom_yaopinshuming(QBCKaichufang_yaopinxiangqingActivity.this);
        // Days come from the incoming bean first, then from the drug's outpatient default, then
        // fall back to 1. A value that cannot be parsed keeps "1". For example "7" gives 7, and
        // "7.5" fails to parse and gives 1.
        if (mQBCPhysicInfoABean != null && !StringUtils.isBlank(mQBCPhysicInfoABean.getPhysicDays())) {
            curday = "1";
            try {
                curday = "" + Integer.parseInt(mQBCPhysicInfoABean.getPhysicDays());
            } catch (Exception e) {

            }
        } else {
            curday = "1";
            if (myaopindata != null && !StringUtils.isBlank(myaopindata.getOutpatientDefaultDay())) {
                try {
                    curday = "" + Integer.parseInt(myaopindata.getOutpatientDefaultDay());
                } catch (Exception e) {

                }
            }
        }
        // Setting the count may fire the days watcher. That watcher needs the drug data and the
        // views already bound.
        qbcAddEditTextView_ts.setCount(Integer.parseInt(curday));
        if (myaopindata != null && myaopindata.getSysStdPhysicDictResp() != null) {
            yaopin_name.setText(myaopindata.getPhysicName());
            yaopin_guige.setText(myaopindata.getSysStdPhysicDictResp().getPhysicSpec());
        }
        if (mQBCPhysicInfoABean != null && !StringUtils.isBlank(mQBCPhysicInfoABean.getPhysicCijiliang())) {
            curcijiliang = mQBCPhysicInfoABean.getPhysicCijiliang();
        } else {
            curcijiliang = "";
        }
        // Setting the text fires the dose watcher, which runs settianshu against whatever
        // frequency and unit are stored at this point.
        cijilianget.setText(curcijiliang);
        //剂量单位选择列表
        if (myaopindata != null) {
            mlist = new ArrayList<>();
            mlist.add(myaopindata.getSysStdPhysicDictResp().getDoseUnitName() + "");
            mlist.add(myaopindata.getSysStdPhysicDictResp().getPhysicUnitName() + "");
            String outpatientDefaultDosageUnitName = myaopindata.getOutpatientDefaultDosageUnitName();
            optionsPickerView = new OptionsPickerView.Builder(this,
                    new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            cijiliangdanweinum = options1;
                            curcijiliangdanwei = mlist.get(options1);
                            yongyaopinlvtv.setText(mlist.get(options1));
                            settianshu();
                        }
                    }).build();
            optionsPickerView.setPicker(mlist);
            // Without a saved unit, the drug's outpatient default unit name is used for the match
            // below.
            if (StringUtils.isBlank(mQBCPhysicInfoABean.getPhysicCijiliangdanwei())) {
                mQBCPhysicInfoABean.setPhysicCijiliangdanwei(outpatientDefaultDosageUnitName);
            }
            // Only an exact match with the drug unit name selects index 1. Anything else,
            // including a null or unknown name, falls back to the dose unit at index 0.
            if (mQBCPhysicInfoABean != null && TextUtils.equals(mQBCPhysicInfoABean.getPhysicCijiliangdanwei(), mlist.get(1))) {
                cijiliangdanweinum = 1;
            } else {
                cijiliangdanweinum = 0;
            }
            curcijiliangdanwei = mlist.get(cijiliangdanweinum);
            yongyaopinlvtv.setText(curcijiliangdanwei);
        }
        // Usage comes from the incoming bean. Without one, a usage is built from the drug's
        // default usage name and code and stored back in the bean.
        if (mQBCPhysicInfoABean != null && mQBCPhysicInfoABean.getPhysicUsage() != null) {
            curmyongfa = mQBCPhysicInfoABean.getPhysicUsage();
        } else {
            if (myaopindata != null) {
                QBCUsageBean.ListBean mQBCUsageBean = new QBCUsageBean.ListBean();
                mQBCUsageBean.setUsageName(myaopindata.getOutpatientDefaultUsageName());
                mQBCUsageBean.setUsageCode(myaopindata.getOutpatientDefaultUsage());
                mQBCPhysicInfoABean.setPhysicUsage(mQBCUsageBean);
                curmyongfa = mQBCPhysicInfoABean.getPhysicUsage();
            } else {
                curmyongfa = new QBCUsageBean.ListBean();
            }
        }
        // Frequency is settled last. For a non-blank default code this means a network round trip,
        // after which the first complete calculation runs.
        setpinciduizhao();
    }

    /**
     * Frequency describe code to look for in the loaded list.
     */
    String morenname_pinci = "";

    //设置频次对照
    public void setpinciduizhao() {
        morenname_pinci = "";
        // The bean's own frequency wins over the drug's outpatient default frequency.
        if (mQBCPhysicInfoABean != null && mQBCPhysicInfoABean.getPhysicFrequeny() != null) {
            morenname_pinci = mQBCPhysicInfoABean.getPhysicFrequeny().getFreqDescribeCode();
        } else if (myaopindata != null && myaopindata.getOutpatientDefaultFrequency() != null) {
            morenname_pinci = myaopindata.getOutpatientDefaultFrequency();
        }
        // Without a code there is nothing to match. An empty frequency gives zero takes per day,
        // so settianshu computes an amount of 0.
        if (StringUtils.isBlank(morenname_pinci)) {
            curmpinci = new QBCFrequenyBean.ListBean();
            settianshu();
        } else {
            showProgressDialog();
            mQBCKaichufang_Presenter.frequency("", "", "", new SubscriberNetWork<Object>() {

                @Override
                public void showErrorInfo(String errorInfo) {
                    dismissProgressDialog();
                    // On failure the bean's stored frequency is kept if there is one, and the
                    // amount is still recalculated and the heshu override still applied.
                    if (mQBCPhysicInfoABean != null && mQBCPhysicInfoABean.getPhysicFrequeny() != null) {
                        curmpinci = mQBCPhysicInfoABean.getPhysicFrequeny();
                    } else {
                        curmpinci = new QBCFrequenyBean.ListBean();
                    }
                    settianshu();
                    mHandler.sendEmptyMessageDelayed(0, 0);
                }

                @Override
                public void showNetResult(Object data) throws JSONException {
                    dismissProgressDialog();
                    QBCFrequenyBean qbcDictlistBean = GsonUtils.getGson().fromJson(data.toString(), QBCFrequenyBean.class);
                    // The first list entry is the fallback. The loop then overrides it with the
                    // last entry whose describe code equals the wanted code, and an entry with a
                    // null code throws here.
                    if (qbcDictlistBean != null && qbcDictlistBean.getList() != null && qbcDictlistBean.getList().size() > 0) {
                        mQBCPhysicInfoABean.setPhysicFrequeny(qbcDictlistBean.getList().get(0));
                        for (int i = 0; i < qbcDictlistBean.getList().size(); i++) {
                            if (qbcDictlistBean.getList().get(i).getFreqDescribeCode().equals(morenname_pinci)) {
                                mQBCPhysicInfoABean.setPhysicFrequeny(qbcDictlistBean.getList().get(i));
                            }
                        }
                    }
                    // The bean read here may already be a rebuilt one from an earlier settianshu
                    // call.
                    if (mQBCPhysicInfoABean != null && mQBCPhysicInfoABean.getPhysicFrequeny() != null) {
                        curmpinci = mQBCPhysicInfoABean.getPhysicFrequeny();
                    } else {
                        curmpinci = new QBCFrequenyBean.ListBean();
                    }
                    settianshu();
                    // Re-applies the heshu override, because settianshu above has just reset the
                    // amount.
                    mHandler.sendEmptyMessageDelayed(0, 0);
                }
            }, 1, 99999);
        }

    }

    @Override
    protected void initListener() {
        // Any change to the days text, typed or set by the counter, recalculates the amount.
        qbcAddEditTextView_ts.getmEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                qbcAddEditTextView_ts.getCount();
                settianshu();
            }
        });
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(10);
        // Limits the dose text to 10 characters in total, together with the
        // DecimalDigitsInputFilter.
        cijilianget.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), lengthFilter});
        cijilianget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "." is left alone while the user is still typing. A value that parses to
                // 0 is cleared, and the cleared field recalculates with an empty dose.
                if (!TextUtils.isEmpty(cijilianget.getText().toString())) {
                    if (cijilianget.getText().toString().equals(".")) {
                        return;
                    }
                    //如果为0就清空
                    if (Double.parseDouble(cijilianget.getText().toString()) == 0) {
                        // Clearing the text fires this watcher again with an empty value, and that
                        // pass recalculates with a dose of "0".
                        cijilianget.setText("");
                    } else {
                        // Keeps the first six digits of the integer part and any decimals. For
                        // example "1234567.5" becomes "123456.5". The setText call re-enters this
                        // watcher before settianshu below runs.
                        if (Double.parseDouble(cijilianget.getText().toString()) > 999999.999) {//如果大于就取前六位
                            if (cijilianget.getText().toString().contains(".")) {
                                String[] split = cijilianget.getText().toString().split("\\.");
                                cijilianget.setText(split[0].substring(0, 6) + "." + split[1]);
                            } else {
                                cijilianget.setText(cijilianget.getText().toString().substring(0, 6));
                            }
                        }
                        settianshu();
                    }
                } else {
                    settianshu();
                }
            }
        });
        tianjiaqueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is read from the amount field text, so a manual edit or the heshu
                // override beats the computed value.
                mQBCPhysicInfoABean.setPhysicCounts(qbcAddEditTextView_yl.getmEditText().getText().toString().trim());
                if (mQBCPhysicInfoABean != null) {
                    // Checks run in order: dose, dose unit, frequency code, usage code, days,
                    // amount. The first failure shows a toast and keeps the screen open. Only the
                    // exact text "0" counts as zero.
                    if (StringUtils.isBlank(mQBCPhysicInfoABean.getPhysicCijiliang()) || mQBCPhysicInfoABean.getPhysicCijiliang().equals("0")) {
                        ToastCenterUtils.toastCentershow("次剂量不能为空");
                        return;
                    }
                    if (StringUtils.isBlank(mQBCPhysicInfoABean.getPhysicCijiliangdanwei())) {
                        ToastCenterUtils.toastCentershow("次剂量单位不能为空");
                        return;
                    }
                    if (mQBCPhysicInfoABean.getPhysicFrequeny() == null || StringUtils.isBlank(mQBCPhysicInfoABean.getPhysicFrequeny().getFreqDescribeCode())) {
                        ToastCenterUtils.toastCentershow("频次不能为空");
                        return;
                    }
                    if (mQBCPhysicInfoABean.getPhysicUsage() == null || StringUtils.isBlank(mQBCPhysicInfoABean.getPhysicUsage().getUsageCode())) {
                        ToastCenterUtils.toastCentershow("用法不能为空");
                        return;
                    }
                    if (StringUtils.isBlank(mQBCPhysicInfoABean.getPhysicDays()) || mQBCPhysicInfoABean.getPhysicDays().equals("0")) {
                        ToastCenterUtils.toastCentershow("天数不能为0");
                        return;
                    }
                    if (StringUtils.isBlank(mQBCPhysicInfoABean.getPhysicCounts()) || mQBCPhysicInfoABean.getPhysicCounts().equals("0")) {
                        ToastCenterUtils.toastCentershow("开药量不能为0");
                        return;
                    }
                }
                // The receiver gets the whole bean as JSON along with the caller mode, and this
                // screen then closes.
                EventBus.getDefault().post(new QBCEvent.UpdateYaopinChufang("" + GsonUtils.getGson().toJson(mQBCPhysicInfoABean), type));
                finish();
            }
        });
        yps_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                qbcBootom_yaopinshuming.showPopupWindow();
            }
        });
        cijiliangdanweily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                optionsPickerView.show();
            }
        });
        pincily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                qbcBootom_pinCi.showPopupWindow();
            }
        });
        yongfaly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                qbcBootom_Yongfa.showPopupWindow();
            }

        });
    }

    //修改天数
    public void settianshu() {
        // Each recalculation starts from a new bean, so values stored only in the previous bean
        // are dropped.
        mQBCPhysicInfoABean = new QBCYaopinxiangqingBean();
        if (!StringUtils.isBlank(cijilianget.getText().toString())) {
            curcijiliang = cijilianget.getText().toString();
            // A leading "." is rewritten with a leading zero, for example ".5" becomes "0.5". The
            // setText call re-enters the dose watcher, which runs this method again with the fixed
            // text, so this pass stops early.
            if (curcijiliang.startsWith(".")) {
                curcijiliang = curcijiliang.replace(".", "0.");
                cijilianget.setText(curcijiliang);
                return;
            }
        } else {
            curcijiliang = "0";
        }
        mQBCPhysicInfoABean.setPhysicCijiliang(curcijiliang);
        yongyaopinlvtv.setText(curcijiliangdanwei);
        mQBCPhysicInfoABean.setPhysicCijiliangdanwei(curcijiliangdanwei);
        double curpinci = 0;
        if (curmpinci != null && !StringUtils.isBlank(curmpinci.getFreqCount())) {
            // Takes per day. For example FreqCount 3 and FreqInterval 1 give 3, and FreqCount 1
            // and FreqInterval 2 give 0.5.
            curpinci = Double.parseDouble(curmpinci.getFreqCount()) / Double.parseDouble(curmpinci.getFreqInterval());
            mQBCPhysicInfoABean.setPhysicFrequeny(curmpinci);
            pinci.setText(curmpinci.getFreqMemo());
        }
        if (curmyongfa != null && !StringUtils.isBlank(curmyongfa.getUsageName())) {
            mQBCPhysicInfoABean.setPhysicUsage(curmyongfa);
            yongfa.setText(curmyongfa.getUsageName());
        }
        mQBCPhysicInfoABean.setPhysicUsage(curmyongfa);
        curday = "" + qbcAddEditTextView_ts.getCount();
        mQBCPhysicInfoABean.setPhysicDays(curday);
        // Pack size, and below it the minimum dose. Each falls back to 1 when its text is missing,
        // unparseable or zero, so neither division is by zero.
        double packSpec = 1;
        try {
            packSpec = Double.parseDouble(myaopindata.getSysStdPhysicDictResp().getPackSpec());
        } catch (Exception e) {

        }
        if (packSpec == 0) {
            packSpec = 1;
        }
        double minDose = 1;
        try {
            minDose = Double.parseDouble(myaopindata.getSysStdPhysicDictResp().getMinDose());
        } catch (Exception e) {

        }
        if (minDose == 0) {
            minDose = 1;
        }
        // With the dose unit the dose is first turned into packs and then into minimum-dose units.
        // For example dose 0.5, 3 takes a day, 7 days, pack spec 24 and min dose 0.25 give 10.5 /
        // 24 / 0.25 = 1.75, which rounds up to 2.
        if (cijiliangdanweinum == 0) {
            curKaiyaoliang = "" + (int) Math.ceil(QBCDecimalUtil.div(QBCDecimalUtil.div(QBCDecimalUtil.mul(QBCDecimalUtil.mul(Double.parseDouble(curcijiliang), curpinci), Double.parseDouble(curday)), packSpec), minDose));
        } else {
            // With the drug unit the minimum dose is skipped. The same numbers give 10.5 / 24 =
            // 0.4375, which rounds up to 1. A dose of 0 or zero takes per day gives 0.
            curKaiyaoliang = "" + (int) Math.ceil(QBCDecimalUtil.div(QBCDecimalUtil.mul(QBCDecimalUtil.mul(Double.parseDouble(curcijiliang), curpinci), Double.parseDouble(curday)), packSpec));
        }
        // The counter's lower bound and value both become the computed amount. A user can raise
        // the amount but not go below the calculation.
        qbcAddEditTextView_yl.setMincount(Integer.parseInt(curKaiyaoliang));//设置最小值
        qbcAddEditTextView_yl.setCount(Integer.parseInt(curKaiyaoliang));
        mQBCPhysicInfoABean.setPhysicCounts(curKaiyaoliang);
        mQBCPhysicInfoABean.setMyaopindata(myaopindata);
        // Keeps the cursor at the end of the dose text after the programmatic updates above.
        if (!TextUtils.isEmpty(cijilianget.getText().toString())) {
            cijilianget.setSelection(cijilianget.getText().toString().length());
        }
    }

    /**
     * 开方跳转药品详情
     */
    public static void toActivitywithData(Context mContext, QBCYaopinxiangqingBean mQBCPhysicInfoABean) {
        //判断最后一个处方中是否已有相同药品
        boolean ischongfu = false;
        // The duplicate check looks only at the last prescription in the shared list, and is
        // skipped when that prescription holds exactly 5 drugs. Drugs are compared by physic code.
        if (QBCAppConfig.chufangRpList != null && QBCAppConfig.chufangRpList.size() > 0) {
            QBCYaopinchufangRpBean qbcYaopinchufangRpBean = QBCAppConfig.chufangRpList.get(QBCAppConfig.chufangRpList.size() - 1);
            if (qbcYaopinchufangRpBean != null && qbcYaopinchufangRpBean.yaopinList != null && qbcYaopinchufangRpBean.yaopinList.size() != 5) {
                for (int i = 0; i < qbcYaopinchufangRpBean.yaopinList.size(); i++) {
                    QBCYaopinxiangqingBean qbcYaopinxiangqingBean = qbcYaopinchufangRpBean.yaopinList.get(i);
                    if (qbcYaopinxiangqingBean.getMyaopindata().getPhysicCode().equals(mQBCPhysicInfoABean.getMyaopindata().getPhysicCode())) {
                        ischongfu = true;
                    }
                }
            }
        }
        if (ischongfu) {
            ToastCenterUtils.toastCentershow("药品已重复");
        } else {
            // When stock is required, the screen opens only if the stock text is non-blank and not
            // exactly "0". Missing drug data shows the same stock toast.
            if (QBCAppConfig.kaifang_needkucun) {
                QBCPhysiclistBean.ListBean myaopindata = mQBCPhysicInfoABean.getMyaopindata();
                if (myaopindata != null) {
                    if (!StringUtils.isBlank(myaopindata.getPhysicStock()) && !myaopindata.getPhysicStock().equals("0")) {
                        Intent mIntent = new Intent(mContext, QBCKaichufang_yaopinxiangqingActivity.class);
                        mIntent.putExtra("data", mQBCPhysicInfoABean);
                        mContext.startActivity(mIntent);
                    } else {
                        ToastCenterUtils.toastCentershow("药品库存为0");
                    }
                } else {
                    ToastCenterUtils.toastCentershow("药品库存为0");
                }
            } else {
                Intent mIntent = new Intent(mContext, QBCKaichufang_yaopinxiangqingActivity.class);
                mIntent.putExtra("data", mQBCPhysicInfoABean);
                mContext.startActivity(mIntent);
            }
        }
    }

    /**
     * 开方跳转药品详情
     */
    public static void toActivitywithData(Context mContext, QBCYaopinxiangqingBean mQBCPhysicInfoABean, String type, String heshu) {
        // This entry skips the duplicate and stock checks. It passes the mode and the heshu
        // amount, which the handler applies when type is "1".
        Intent mIntent = new Intent(mContext, QBCKaichufang_yaopinxiangqingActivity.class);
        mIntent.putExtra("data", mQBCPhysicInfoABean);
        mIntent.putExtra("heshu", heshu);
        mIntent.putExtra("type", type);
        mContext.startActivity(mIntent);
    }


}
