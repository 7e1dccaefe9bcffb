/*
 * Lets the user switch six consultation services on or off and toggle automatic prescription
 * renewal for the continuation service, based on a service list loaded from the server. initData
 * fetches that list into listBeans, shows each row whose serviceCode it recognizes and tints its
 * switch icon. Every click handler looks entries up in that shared list, so no service change is
 * sent before the first load has finished. setPeiZhu sends a service switch through modify_fwgl,
 * and setzdxf sends auto-renewal changes through modify_fzxf; both reload the list on success,
 * except for the "off" renewal request. Turning auto-renewal on first checks for a CA certificate.
 * Unless a configuration flag skips it, it then asks for a PIN, enables password-free signing and
 * verifies the PIN before sending the change.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCacheckBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCagetByUserBean;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCasetNoSecretBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCNewYwqUtils;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCNewYwq_Presenter;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTintUtil;
import com.ak.zjjk.zjjkqbc.utils.pwd.PayPWDialogFragment;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

/**
 * Description: 服务管理
 */
public class QBCServiceActivity extends QBCCommonAppCompatActivity {
    /**
     * Switch icons, one per service plus fwgl_zdxf for auto-renewal. Each shows either the on
     * drawable tinted qbc_main or the off drawable tinted qbc_text_e5, and only initData redraws
     * them.
     */
    ImageView fwgl_tw, fwgl_sp, fwgl_yy, fwgl_fr, fwgl_jk, fwgl_fz, fwgl_zdxf;
    /**
     * Service rows. initData only ever makes them visible, so once any load has listed a service
     * code, its row stays shown.
     */
    AutoRelativeLayout sp, tw, yy, fr, jk, fz;
    QBCStudio_Presenter qbcStudio_presenter;
    ImageView qbc_fz_data_tv_bq2_zd;
    /**
     * Server list from the latest initData load. It is null until the first response, and every
     * click handler checks for that before searching it by serviceCode.
     */
    List<QBCFtglBean> listBeans;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_fugl);
        // Must exist before initData runs, because initData issues its request through it.
        qbcStudio_presenter = new QBCStudio_Presenter(this);
        initCreate();
    }

    @Override
    protected void init() {
    }


    @Override
    protected void initView() {
        // Views bound here are used directly by initData and initListener, so this binding has to
        // happen before either of them touches them.
        fwgl_tw = findViewById(R.id.fwgl_tw);
        fwgl_sp = findViewById(R.id.fwgl_sp);
        fwgl_yy = findViewById(R.id.fwgl_yy);
        fwgl_fr = findViewById(R.id.fwgl_fr);
        fwgl_jk = findViewById(R.id.fwgl_jk);
        fwgl_fz = findViewById(R.id.fwgl_fz);
        fwgl_zdxf = findViewById(R.id.fwgl_zdxf);
        jk = findViewById(R.id.jk_AutoRelativeLayout);
        sp = findViewById(R.id.sp_AutoRelativeLayout);
        tw = findViewById(R.id.tw_AutoRelativeLayout);
        yy = findViewById(R.id.yy_AutoRelativeLayout);
        fr = findViewById(R.id.fr_AutoRelativeLayout);
        fz = findViewById(R.id.fz_AutoRelativeLayout);
        qbc_fz_data_tv_bq2_zd = findViewById(R.id.qbc_fz_data_tv_bq2_zd);
    }

    @Override
    protected void initData() {
        // Also called after each successful change, so the whole list is fetched again and
        // replaced rather than patched.
        qbcStudio_presenter.uid_ffgl(new SubscriberNetWork<Object>() {

            @Override
            public void showErrorInfo(String msg) {
                ToastCenterUtils.toastCentershow(msg);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // The response object is turned back into text with toString and parsed as a JSON
                // array of QBCFtglBean, which replaces listBeans outright.
                String datajson = o.toString();
                Type listType = new TypeToken<List<QBCFtglBean>>() {
                }.getType();
                listBeans = GsonUtils.getGson().fromJson(datajson, listType);
                // Each known serviceCode reveals its row and picks its icon from enabledFlag. Only
                // the exact string "1" means on; any other value, for example "0", shows off.
                // Unknown codes are skipped, and if a code appears twice the last entry decides
                // the icon.
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).getServiceCode().equals("GRAPHIC_CONSULT")) {
                        tw.setVisibility(View.VISIBLE);
                        if (listBeans.get(i).getEnabledFlag().equals("1")) {
                            fwgl_tw.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_ok, R.color.qbc_main));
                        } else {
                            fwgl_tw.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_off, R.color.qbc_text_e5));
                        }
                    } else if (listBeans.get(i).getServiceCode().equals("VIDEO_CONSULT")) {
                        sp.setVisibility(View.VISIBLE);
                        if (listBeans.get(i).getEnabledFlag().equals("1")) {
                            fwgl_sp.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_ok, R.color.qbc_main));
                        } else {
                            fwgl_sp.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_off, R.color.qbc_text_e5));
                        }
                    } else if (listBeans.get(i).getServiceCode().equals("MEDICATION_CONSULT")) {
                        yy.setVisibility(View.VISIBLE);
                        if (listBeans.get(i).getEnabledFlag().equals("1")) {
                            fwgl_yy.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_ok, R.color.qbc_main));
                        } else {
                            fwgl_yy.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_off, R.color.qbc_text_e5));
                        }
                    } else if (listBeans.get(i).getServiceCode().equals("FEVER_CONSULT")) {
                        fr.setVisibility(View.VISIBLE);
                        if (listBeans.get(i).getEnabledFlag().equals("1")) {
                            fwgl_fr.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_ok, R.color.qbc_main));
                        } else {
                            fwgl_fr.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_off, R.color.qbc_text_e5));
                        }
                    } else if (listBeans.get(i).getServiceCode().equals("HEALTH_CONSULT")) {
                        jk.setVisibility(View.VISIBLE);
                        if (listBeans.get(i).getEnabledFlag().equals("1")) {
                            fwgl_jk.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_ok, R.color.qbc_main));
                        } else {
                            fwgl_jk.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_off, R.color.qbc_text_e5));
                        }
                    } else if (listBeans.get(i).getServiceCode().equals("CONTINUATION_CONSULT")) {
                        fz.setVisibility(View.VISIBLE);
                        if (listBeans.get(i).getEnabledFlag().equals("1")) {
                            fwgl_fz.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_ok, R.color.qbc_main));
                            // Auto-renewal shows on only when the continuation service itself is
                            // on and automaticContinuationFlag is "1". A disabled service forces
                            // both icons off, whatever the renewal flag says.
                            if (listBeans.get(i).getAutomaticContinuationFlag().equals("1")) {
                                fwgl_zdxf.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_ok, R.color.qbc_main));
                            } else {
                                fwgl_zdxf.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_off, R.color.qbc_text_e5));
                            }
                        } else {
                            fwgl_fz.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_off, R.color.qbc_text_e5));
                            fwgl_zdxf.setImageDrawable(QBCTintUtil.tintDrawable(QBCServiceActivity.this, R.mipmap.qbc_kg_off, R.color.qbc_text_e5));
                        }

                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // The five plain services just send their own entry through setPeiZhu. The icon changes
        // only after the reload that follows a successful request.
        fwgl_tw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeiZhu("GRAPHIC_CONSULT");
            }
        });
        fwgl_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeiZhu("VIDEO_CONSULT");
            }
        });
        fwgl_yy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeiZhu("MEDICATION_CONSULT");
            }
        });
        fwgl_fr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeiZhu("FEVER_CONSULT");
            }
        });
        fwgl_jk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeiZhu("HEALTH_CONSULT");
            }
        });
        fwgl_fz.setOnClickListener(new View.OnClickListener() { //复诊服务开启或关闭，可能包含自动续方
            @Override
            public void onClick(View v) {
                setPeiZhu("CONTINUATION_CONSULT");
                // Whenever the current continuation entry has automaticContinuationFlag "1", the
                // click also calls setzdxf("off"). That call is made straight after setPeiZhu
                // without waiting for its reply. The lookup keeps the last matching entry.
                if (listBeans != null) {
                    QBCFtglBean qbcFtglBean = null;
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (listBeans.get(i).getServiceCode().equals("CONTINUATION_CONSULT")) {
                            qbcFtglBean = listBeans.get(i);
                        }
                    }

                    if ("1".equals(qbcFtglBean.getAutomaticContinuationFlag(

                    ))) {
                        setzdxf("off");
                    }
                }
            }
        });
        fwgl_zdxf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the list loaded, renewal can change only while the continuation service is
                // on. A flag other than "0" takes the direct setzdxf route with no certificate
                // check, so only switching from "0" runs the CA steps below. If the list is still
                // null, the CA steps run anyway, but the final setzdxf call then sends nothing.
                if (listBeans != null) {
                    QBCFtglBean qbcFtglBean = null;
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (listBeans.get(i).getServiceCode().equals("CONTINUATION_CONSULT")) {
                            qbcFtglBean = listBeans.get(i);
                        }
                    }

                    if (!"1".equals(qbcFtglBean.getEnabledFlag())) {
                        return;
                    }
                    if (!qbcFtglBean.getAutomaticContinuationFlag().equals("0")) {
                        setzdxf();       //关闭设置
                        return;
                    }
                }

                //开启自动续方前先校验CA证书
                QBCNewYwq_Presenter mQBCNewYwq_Presenter = new QBCNewYwq_Presenter(QBCServiceActivity.this);
                // Both branches of the existsCert callback dismiss this spinner, before any PIN
                // dialog appears.
                showProgressDialog();
                QBCNewYwqUtils.existsCert(QBCServiceActivity.this, new QBCNewYwqUtils.QBCCaCallBack() {
                    @Override
                    public void CallBack(int code, String msg) {
                        if (code == QBCNewYwqUtils.fail) {
                            dismissProgressDialog();
                            ToastCenterUtils.toastCentershow(msg);
                        } else {
                            dismissProgressDialog();
                            boolean hasCert = false;
                            // Two config switches skip the PIN: app_allow first, then
                            // QBCCaNoSecret. Either one leads straight to setzdxf.
                            if (QBCAppConfig.app_allow) {
                                hasCert = true;
                            }
                            if (hasCert == true) {
                                setzdxf();
                            } else {
                                if (QBCAppConfig.QBCCaNoSecret) {
                                    setzdxf();
                                } else {
                                    // On success the callback's msg is read as JSON describing the
                                    // user's certificate. Its certSubjectId goes into both request
                                    // bodies built after the PIN is entered.
                                    final QBCCagetByUserBean mQBCCagetByUserBean = GsonUtils.getGson().fromJson(msg, QBCCagetByUserBean.class);
                                    // The PIN dialog is attached through the platform
                                    // FragmentManager, tagged with the activity's local class
                                    // name. Cancelling it only hides the spinner.
                                    PayPWDialogFragment.newInstance()
                                            .setOnCancelListener(new PayPWDialogFragment.OnCancelListener() {
                                                @Override
                                                public void onCancel() {
                                                    dismissProgressDialog();
                                                }
                                            })
                                            .setOnCompleteListener(new PayPWDialogFragment.OnCompleteListener() {
                                                @Override
                                                public void onComplete(final String content) {
                                                    final QBCCacheckBody curQBCCacheckBody = new QBCCacheckBody();
                                                    curQBCCacheckBody.certSubjectId = mQBCCagetByUserBean.getCertSubjectId();
                                                    curQBCCacheckBody.password = content;
                                                    showProgressDialog();
                                                    QBCCasetNoSecretBody mQBCCasetNoSecretBody = new QBCCasetNoSecretBody();
                                                    mQBCCasetNoSecretBody.certSubjectId = mQBCCagetByUserBean.getCertSubjectId();
                                                    mQBCCasetNoSecretBody.signNoSecret = "1";
                                                    mQBCCasetNoSecretBody.password = content;
                                                    // Order matters here. Password-free signing is
                                                    // switched on with signNoSecret "1" first, then
                                                    // capasswordcheck checks the same PIN, and setzdxf
                                                    // sends the change only if both succeed. A failure
                                                    // at either step shows its message and stops the
                                                    // chain.
                                                    mQBCNewYwq_Presenter.setNoSecret(mQBCCasetNoSecretBody, new SubscriberNetWork<Object>() {
                                                        @Override
                                                        public void showNetResult(Object o) throws JSONException {
                                                            mQBCNewYwq_Presenter.capasswordcheck(curQBCCacheckBody, new SubscriberNetWork<Object>() {
                                                                @Override
                                                                public void showNetResult(Object o) throws JSONException {
                                                                    dismissProgressDialog();
                                                                    setzdxf();
                                                                }

                                                                @Override
                                                                public void showErrorInfo(String msg) {
                                                                    dismissProgressDialog();
                                                                    ToastCenterUtils.toastCentershow(msg.toString());
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void showErrorInfo(String msg) {
                                                            dismissProgressDialog();
                                                            ToastCenterUtils.toastCentershow(msg.toString());
                                                        }
                                                    });
                                                }
                                            })
                                            .show(getFragmentManager(), QBCServiceActivity.this.getLocalClassName());
                                }
                            }

                        }
                    }
                });
            }
        });
        // Info button that opens a popup with the close icon hidden and a single confirm button
        // that dismisses it. The popup text explains that with auto-renewal on, pending renewal
        // requests are accepted, prescribed and CA-signed automatically.
        qbc_fz_data_tv_bq2_zd.setOnClickListener(new View.OnClickListener() {//QBC自动续方
            @Override
            public void onClick(View v) {
                QBCBasePop qbcBasePop = new QBCBasePop(QBCServiceActivity.this);
                qbcBasePop.close.setVisibility(View.GONE);
                qbcBasePop.queding.setText("确定");
                qbcBasePop.queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qbcBasePop.dismiss();
                    }
                });
                qbcBasePop.neirong.setText("开启自动续方后,待接诊的续方申请将:\n\n" +
                        "   1. 自动接诊\n\n" +
                        "   2. 自动开具续方处方，\n\n" +
                        "   3. 自动完成CA签名。");
                qbcBasePop.showPopupWindow();
            }
        });
    }

    /**
     * Entry point for the non-"off" renewal request. It does nothing if the list is not loaded or
     * the continuation entry is not enabled, so the CA flow's final call can end without sending
     * any request.
     */
    private void setzdxf() {
        if (listBeans != null) {
            QBCFtglBean qbcFtglBean = null;
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).getServiceCode().equals("CONTINUATION_CONSULT")) {
                    qbcFtglBean = listBeans.get(i);
                }
            }
            if ("1".equals(qbcFtglBean.getEnabledFlag())) {
                setzdxf("ok");
            }
        }
    }


    /**
     * Sends the entry whose serviceCode equals value; with several matches the last one wins, and
     * with none a null bean is passed on. If the list has not loaded yet, nothing is sent.
     */
    private void setPeiZhu(String value) {
        QBCFtglBean qbcFtglBean = null;
        if (listBeans != null) {
            // The spinner is shown only once the list is known, and both success and failure
            // dismiss it.
            showProgressDialog();
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).getServiceCode().equals(value)) {
                    qbcFtglBean = listBeans.get(i);
                }
            }
            // On success the list is reloaded so the icons follow the server's state. On failure
            // the icons are left as they were.
            qbcStudio_presenter.modify_fwgl(qbcFtglBean, new SubscriberNetWork<Object>() {

                @Override
                public void showErrorInfo(String msg) {
                    dismissProgressDialog();
                    ToastCenterUtils.toastCentershow(msg);
                }

                @Override
                public void showNetResult(Object o) throws JSONException {
                    dismissProgressDialog();
                    initData();
                }
            });
        }
    }

    private void setzdxf(String state) {
        QBCFtglBean qbcFtglBean = null;
        if (listBeans != null) {
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).getServiceCode().equals("CONTINUATION_CONSULT")) {
                    qbcFtglBean = listBeans.get(i);
                }

            }
            // Both branches mutate the bean held in listBeans. The "off" branch keeps that change
            // even if the request fails, until initData replaces the list; the other branch lowers
            // EnabledFlag only so that modify_fzxf sends it back as "1", and restores it on failure.
            if ("off".equals(state)) {
                // The "off" path shows no spinner and its success handler is empty. This screen is
                // therefore redrawn only by a later initData call, such as the one setPeiZhu
                // triggers on success.
                qbcFtglBean.setEnabledFlag("1");
                qbcFtglBean.setAutomaticContinuationFlag("1");
                qbcStudio_presenter.modify_fzxf(qbcFtglBean, new SubscriberNetWork<Object>() {
                    @Override
                    public void showErrorInfo(String msg) {
                        ToastCenterUtils.toastCentershow(msg);
                    }

                    @Override
                    public void showNetResult(Object o) throws JSONException {
                    }
                });

            } else {
                // Any state other than "off", for example "ok" from setzdxf(), takes this path,
                // with a spinner and a reload on success.
                showProgressDialog();
                qbcFtglBean.setEnabledFlag("0");
                // A separate final variable is needed because qbcFtglBean is reassigned in the
                // loop, so the anonymous callback cannot capture it directly.
                final QBCFtglBean sentBean = qbcFtglBean;
                qbcStudio_presenter.modify_fzxf(qbcFtglBean, new SubscriberNetWork<Object>() {
                    @Override
                    public void showErrorInfo(String msg) {
                        sentBean.setEnabledFlag("1");
                        dismissProgressDialog();
                        ToastCenterUtils.toastCentershow(msg);
                    }

                    @Override
                    public void showNetResult(Object o) throws JSONException {
                        dismissProgressDialog();
                        initData();
                    }
                });
            }

        }
    }

    /**
     * Starts whatever class is passed as cls, using a plain Intent with no extras or flags. It
     * does not have to be this activity.
     */
    public static void toActivityQBCServiceActivity(@NonNull Context context,
                                                    @NonNull Class<?> cls) {
        Intent intent = new Intent(context,
                cls);
        context.startActivity(intent);
    }
}
