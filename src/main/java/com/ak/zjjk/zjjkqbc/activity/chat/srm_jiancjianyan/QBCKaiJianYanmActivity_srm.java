/*
 * Lets the user edit one examination or lab-test order entry held in a QBCAddJianchaBean_srm. The
 * entry comes in as JSON under the "DATA" extra, or starts empty, and is written into the views. A
 * type value of 1 shows the body-part row; any other value shows the specimen row. Two popups pick
 * the body part and the specimen, and their callbacks write the choice into both the bean and its
 * label. Confirming checks that the shown row has a choice and that a quantity is filled in. It
 * then stores the quantity and returns the bean as JSON under "DATA" with result code 622.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.srm_jiancjianyan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCGetBuWeiBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCJianCaKsBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;
import com.ak.zjjk.zjjkqbc.pop.QBCGetBiaBenBean;
import com.ak.zjjk.zjjkqbc.utils.QBCAddEditTextView;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCDecimalFormat;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.zhy.autolayout.AutoLinearLayout;

public class QBCKaiJianYanmActivity_srm extends QBCCommonAppCompatActivity {

    AutoLinearLayout FanFa;
    TextView jianca_tv1;
    TextView jianca_tv2;
    TextView jianca_tv3;
    QBCAddEditTextView qbcAddEditTextView_yl;
    TextView jianca_tv5;
    TextView jianca_tv6;

    TextView jianca_tv7;
    /**
     * Raw JSON from the launching intent, kept only when the extra is present.
     */
    String data;
    QBCAddJianchaBean_srm qbcAddJianchaBean;
    TextView queding;
    QBCChufang_JC_BW_Pop_srm qbcChufang_jc_bw_pop;
    QBCChufang_JC_BB_Pop_srm qbcChufang_jc_bb_pop;
    AutoLinearLayout BuWei;
    AutoLinearLayout BiaoBen;
    //标本
    TextView jianca_tv3_biaoben;
    QBCKaichufang_Presenter qbcKaichufang_presenter;


    //检查检验
    QBCJianChalistBean_srm.ListBean listBean;
    //部位
    QBCGetBuWeiBean.ListBean JCBW;
    //标本
    QBCGetBiaBenBean.ListBean JCBB;
    //检查科室
    QBCJianCaKsBean.ListBean JCKS;
    /**
     * Divider views that are shown or hidden along with the body-part and specimen rows.
     */
    View V1,V2,V3,V4,V5,V6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qbckai_jian_yanm_srm);
        // Without the extra, every field of the new bean is unset, yet later setup reads ZX, JCJC
        // and type from it.
        if (getIntent().hasExtra("DATA")) {
            data = getIntent().getStringExtra("DATA");
            qbcAddJianchaBean = GsonUtils.getGson().fromJson(data, QBCAddJianchaBean_srm.class);
        }else {
            qbcAddJianchaBean = new QBCAddJianchaBean_srm();
        }
        qbcKaichufang_presenter = new QBCKaichufang_Presenter(this);

        initCreate();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .statusBarColor(R.color.white)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        // When the keyboard closes, the quantity field loses focus. If its count
                        // reads 1, its text is written back as "1". The try block also covers the
                        // field being null, because it is looked up only after this listener is
                        // registered.
                        if (!isPopup) {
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


        qbcAddEditTextView_yl = findViewById(R.id.QBCAddEditTextView_yl);
        qbcAddEditTextView_yl.setcommon_type("次");
        qbcAddEditTextView_yl.setClick();
        // The quantity is counted in times and cannot go below 1.
        qbcAddEditTextView_yl.setMincount(1);
        jianca_tv1 = findViewById(R.id.jianca_tv1);
        jianca_tv2 = findViewById(R.id.jianca_tv2);
        jianca_tv3 = findViewById(R.id.jianca_tv3);
        jianca_tv5 = findViewById(R.id.jianca_tv5);
        jianca_tv6 = findViewById(R.id.jianca_tv6);
        jianca_tv7 = findViewById(R.id.jianca_tv7);
        queding = findViewById(R.id.queding);
        FanFa = findViewById(R.id.fanfa);
        BuWei = findViewById(R.id.buwei);
        BiaoBen = findViewById(R.id.biaben);
        jianca_tv3_biaoben = findViewById(R.id.jianca_tv3_biaoben);

        V1=findViewById(R.id.v_1);
        V2=findViewById(R.id.v_2);
        V3=findViewById(R.id.v_3);
        V4=findViewById(R.id.v_4);
        V5=findViewById(R.id.v_5);
        V6=findViewById(R.id.v_6);



    }

    @Override
    protected void initData() {

        if (qbcAddJianchaBean!=null){
            // Needs the bean's ZX entry to be set; its class name fills the last label.
            jianca_tv7.setText(qbcAddJianchaBean.ZX.getDeptClassName());
            listBean = qbcAddJianchaBean.getJCJC();
            JCBW = qbcAddJianchaBean.getJCBW();
            JCBB = qbcAddJianchaBean.getJCBB();
            if (listBean != null) {
                jianca_tv1.setText(listBean.getItemName());
                // Price is formatted by QBCDecimalFormat and followed by the currency unit.
                jianca_tv5.setText(QBCDecimalFormat.format(listBean.getPrice()) + "元");
            }
            if (JCBW != null) {
                jianca_tv3.setText(JCBW.getPartName());
            }
            if (JCBB != null) {
                jianca_tv3_biaoben.setText(JCBB.getSampleName());
            }
            // Stored quantities are strings. A non-empty value must parse as an integer, and an
            // empty or null one falls back to 1.
            if (!TextUtils.isEmpty(qbcAddJianchaBean.getSl())) {
                qbcAddEditTextView_yl.setCount(Integer.parseInt(qbcAddJianchaBean.getSl()));
            }else {
                qbcAddEditTextView_yl.setCount(1);
            }

            // type 1: examination (body part); otherwise: lab test (specimen)
            if (qbcAddJianchaBean.getType()==1){
                BiaoBen.setVisibility(View.GONE);
                FanFa.setVisibility(View.GONE);
                BuWei.setVisibility(View.VISIBLE);
                V4.setVisibility(View.GONE);
                V2.setVisibility(View.VISIBLE);
                V3.setVisibility(View.VISIBLE);

            }else {
                BiaoBen.setVisibility(View.VISIBLE);
                FanFa.setVisibility(View.GONE);
                BuWei.setVisibility(View.GONE);
                V4.setVisibility(View.VISIBLE);
                V2.setVisibility(View.GONE);
                V3.setVisibility(View.GONE);

            }
        }
    }

    @Override
    protected void initListener() {
        // On a pick, the popup is closed first and then the JSON is parsed back into a specimen
        // row. The row is stored on the bean so the result sent back carries it.
        qbcChufang_jc_bb_pop=new QBCChufang_JC_BB_Pop_srm(QBCKaiJianYanmActivity_srm.this, new QBCChufang_JC_BB_Pop_srm.IonStrData() {
            @Override
            public void getData(String data) {
                qbcChufang_jc_bb_pop.dismiss();
                JCBB = GsonUtils.getGson().fromJson(data, QBCGetBiaBenBean.ListBean.class);
                qbcAddJianchaBean.setJCBB(JCBB);
                jianca_tv3_biaoben.setText(JCBB.getSampleName());

            }
        });

        // Needs the bean to already hold a JCJC item, whose executing department fills this label.
        jianca_tv6.setText(qbcAddJianchaBean.getJCJC().getExDeptName());
        // Works the same way as the specimen callback above, but for the body part.
        qbcChufang_jc_bw_pop = new QBCChufang_JC_BW_Pop_srm(QBCKaiJianYanmActivity_srm.this, new QBCChufang_JC_BW_Pop_srm.IonStrData() {
            @Override
            public void getData(String data) {
                qbcChufang_jc_bw_pop.dismiss();
                JCBW = GsonUtils.getGson().fromJson(data, QBCGetBuWeiBean.ListBean.class);
                qbcAddJianchaBean.setJCBW(JCBW);
                jianca_tv3.setText(JCBW.getPartName());

            }
        });
        jianca_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows the same popup instance, so its list and search text stay as they
                // were left.
                qbcChufang_jc_bw_pop.showPopupWindow();

            }
        });

        jianca_tv3_biaoben.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qbcChufang_jc_bb_pop.showPopupWindow();

            }
        });

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation checks the label text, not the JCBW or JCBB field. A choice that came
                // in with the bean counts because initData has already written it into the label.
                if (qbcAddJianchaBean.getType() == 1) {
                    if (TextUtils.isEmpty(jianca_tv3.getText().toString())) {
                        ToastCenterUtils.toastCentershow("请选择检查部位");

                    } else {
                        if (!TextUtils.isEmpty(qbcAddEditTextView_yl.getmEditText().getText().toString())) {
                            Intent mIntent = new Intent();
                            // The quantity is stored as the raw text of the field, which initData
                            // parses back with Integer.parseInt when the screen is opened again.
                            qbcAddJianchaBean.setSl(qbcAddEditTextView_yl.getmEditText().getText().toString());
                            mIntent.putExtra("DATA",
                                    GsonUtils.getGson().toJson(qbcAddJianchaBean));
                            // The caller is expected to read the updated bean from "DATA" under
                            // result code 622.
                            setResult(622, mIntent);
                            QBCKaiJianYanmActivity_srm.this.finish();
                        } else {
                            ToastCenterUtils.toastCentershow("请填写数量");
                        }
                    }
                } else {
                    // Any type other than 1 requires a specimen instead of a body part; the rest
                    // of the branch is the same.
                    if (TextUtils.isEmpty(jianca_tv3_biaoben.getText().toString())) {
                        ToastCenterUtils.toastCentershow("请选择标本");

                    } else {
                        if (!TextUtils.isEmpty(qbcAddEditTextView_yl.getmEditText().getText().toString())) {
                            Intent mIntent = new Intent();
                            qbcAddJianchaBean.setSl(qbcAddEditTextView_yl.getmEditText().getText().toString());
                            mIntent.putExtra("DATA",
                                    GsonUtils.getGson().toJson(qbcAddJianchaBean));
                            setResult(622, mIntent);
                            QBCKaiJianYanmActivity_srm.this.finish();
                        } else {
                            ToastCenterUtils.toastCentershow("请填写数量");
                        }
                    }
                }


            }
        });


    }

    /**
     * Starts the activity class c with the JSON string put under "DATA", the same key onCreate
     * reads. It uses startActivity, not startActivityForResult.
     */
    public static void QBCKaiJianYanmActivitytoActivity(String data, @NonNull Context context, @NonNull Class<?> c) {
        Intent intent = new Intent(context, c);
        intent.putExtra("DATA", data);
        context.startActivity(intent);

    }

}
