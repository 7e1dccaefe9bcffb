/*
 * Wraps the CA certificate and seal signing steps in helpers that report back through
 * QBCCaCallBack. Each helper calls QBCNewYwq_Presenter requests and reports ok (0) or fail (1).
 * When QBCAppConfig.app_allow is set, caCert, existsCert and capwd skip all network work and
 * report a stub JSON. The existence checks fetch the user's CA record and write the shared static
 * QBCAppConfig.QBCCaNoSecret, which caCert and capwd later read to decide whether to ask for a
 * password. For that flag to reflect the current user's server setting, one of the checks has to
 * complete before signing. With a password seal, the entered password is first verified by
 * capasswordcheck, and only on success is the sign request sent.
 */
package com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;
import com.ak.zjjk.zjjkqbc.utils.autograph.QBCAutographActivity;
import com.ak.zjjk.zjjkqbc.utils.pwd.PayPWDialogFragment;
import com.github.lazylibrary.util.StringUtils;

import org.json.JSONException;

/**
 * function:进行逻辑处理，成功的话直接回调
 */

public class QBCNewYwqUtils {
    /**
     * Code handed to QBCCaCallBack.CallBack on success; callers compare the received code against
     * this field.
     */
    public static int ok = 0;
    /**
     * Code handed to QBCCaCallBack.CallBack on any failure, including network errors, user
     * cancellation and missing certificate or seal.
     */
    public static int fail = 1;

    /**
     * Single-method listener for every helper here; resultStr holds the server response text on
     * success, or an error message, which may be empty, on failure.
     */
    public interface QBCCaCallBack {
        void CallBack(int code, String resultStr);
    }

    //签名：无密印章直接提交签名，否则先输入并验证密码再提交签名
    public static void caCert(Activity mActivity, QBCCasignBody mQBCCasignBody, QBCCaCallBack mQBCCaCallBack) {
        // Short-circuit: no request is made, and the caller gets ok with a JSON object whose
        // certSubjectId is empty.
        if (QBCAppConfig.app_allow) {
            mQBCCaCallBack.CallBack(ok, "{\"certSubjectId\":\"\"}");
        } else {
            final QBCNewYwq_Presenter mQBCNewYwq_Presenter = new QBCNewYwq_Presenter(mActivity);
            // QBCCaNoSecret is only as current as the last existence check; if none ran, whatever
            // value the flag already holds decides the branch.
            if (QBCAppConfig.QBCCaNoSecret) {//无秘印章
                mQBCNewYwq_Presenter.QBCCasignBody(mQBCCasignBody, new SubscriberNetWork<Object>() {
                    @Override
                    public void showErrorInfo(String msg) {
                        // Concatenating with "" turns a null message into the text "null" instead
                        // of passing null to the callback.
                        mQBCCaCallBack.CallBack(fail, "" + msg);
                    }

                    @Override
                    public void showNetResult(Object result) throws JSONException {
                        // The result has already been mapped by QBCHttpResultStrFunc in the
                        // presenter, so toString gives the text that is forwarded to the caller.
                        String datajson = result.toString();
                        mQBCCaCallBack.CallBack(ok, "" + datajson);
                    }
                });
            } else {//有密印章
                // A password dialog is shown; cancelling it ends the flow with fail and a
                // user-cancelled message, and no request is sent.
                PayPWDialogFragment.newInstance()
                        .setOnCancelListener(new PayPWDialogFragment.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                mQBCCaCallBack.CallBack(fail, "用户取消输入");
                            }
                        })
                        .setOnCompleteListener(new PayPWDialogFragment.OnCompleteListener() {
                            @Override
                            public void onComplete(final String content) {
                                // The check request pairs the caller's certSubjectId with the
                                // typed password, so the server verifies the password against that
                                // certificate.
                                QBCCacheckBody curQBCCacheckBody = new QBCCacheckBody();
                                curQBCCacheckBody.certSubjectId = mQBCCasignBody.certSubjectId;
                                curQBCCacheckBody.password = content;

                                //验证密码是否正确
                                mQBCNewYwq_Presenter.capasswordcheck(curQBCCacheckBody,
                                        new SubscriberNetWork<Object>() {

                                            @Override
                                            public void showNetResult(Object result) throws JSONException {
                                                //提交盖印签名-----------------------
                                                mQBCCasignBody.password = content;//把输入的密码添加进去
                                                // Sign submission nested inside the check's success
                                                // handler, so a wrong password never reaches the
                                                // sign endpoint.
                                                mQBCNewYwq_Presenter.QBCCasignBody(mQBCCasignBody, new SubscriberNetWork<Object>() {
                                                    @Override
                                                    public void showErrorInfo(String msg) {
                                                        mQBCCaCallBack.CallBack(fail, "" + msg);
                                                    }

                                                    @Override
                                                    public void showNetResult(Object result) throws JSONException {
                                                        String datajson = result.toString();
                                                        mQBCCaCallBack.CallBack(ok, "" + datajson);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void showErrorInfo(String msg) {
                                                // A failed password check reports fail with the
                                                // server message, and the sign request is never
                                                // made.
                                                mQBCCaCallBack.CallBack(fail, msg.toString());
                                            }
                                        });

                            }
                        })
                        .show(mActivity.getFragmentManager(), mActivity.getLocalClassName());
            }
        }
    }

    //判断是否有证书id和签章，未设置签章时弹窗提示前去设置
    public static void existsCert(final Activity mActivity, final QBCCaCallBack mQBCCaCallBack) {
        // Same short-circuit as caCert: ok with an empty certSubjectId stub and no server call.
        if (QBCAppConfig.app_allow) {
            mQBCCaCallBack.CallBack(ok, "{\"certSubjectId\":\"\"}");
        } else {
            QBCNewYwq_Presenter mQBCNewYwq_Presenter = new QBCNewYwq_Presenter(mActivity);
            mQBCNewYwq_Presenter.cadoctorgetByUser(new SubscriberNetWork<Object>() {
                @Override
                public void showErrorInfo(String msg) {
                    mQBCCaCallBack.CallBack(fail, "" + msg);
                }

                @Override
                public void showNetResult(Object result) throws JSONException {
                    String datajson = result.toString();
                    // The raw response text is parsed into QBCCagetByUserBean; the same text is
                    // later passed unchanged to the caller on success.
                    QBCCagetByUserBean mQBCCagetByUserBean = GsonUtils.getGson().fromJson(datajson, QBCCagetByUserBean.class);
                    // Only the exact value "1" enables password-free signing; for example "0", an
                    // empty string or a missing field all set the flag to false.
                    if (!StringUtils.isBlank(mQBCCagetByUserBean.getSignNoSecret())) {
                        if ("1".equals(mQBCCagetByUserBean.getSignNoSecret())) {
                            QBCAppConfig.QBCCaNoSecret = true;//无密印章
                        } else {
                            QBCAppConfig.QBCCaNoSecret = false;
                        }
                    } else {
                        QBCAppConfig.QBCCaNoSecret = false;
                    }

                    Log.e("CallBack: ", "" + mQBCCagetByUserBean.getCertSubjectId());
                    // A blank certificate id fails at once, before the seal is looked at.
                    if (StringUtils.isBlank(mQBCCagetByUserBean.getCertSubjectId())) {
                        mQBCCaCallBack.CallBack(fail, "证书id为空");
                    } else {
                        //判断是否有设置签章，
                        String sealInfo = "";
                        // sealInfo may arrive as a non-string JSON value, so it is turned into
                        // text first; a null seal stays as the empty string.
                        if (mQBCCagetByUserBean.getSealInfo() != null) {
                            sealInfo = mQBCCagetByUserBean.getSealInfo().toString();
                        }
                        // A seal that serializes to a pair of quotes (a JSON empty string) is
                        // treated the same as no seal at all.
                        if (StringUtils.isBlank(sealInfo) || sealInfo.equals("\"\"")) {
                            //跳转设置签章的弹窗
                            final QBCBasePop zjjkPop = new QBCBasePop(mActivity);
                            zjjkPop.neirong.setText("没有设置签章，是否前去设置");
                            zjjkPop.showPopupWindow();
                            // Confirming closes the popup and opens QBCAutographActivity, where
                            // the seal can be set up.
                            zjjkPop.queding.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zjjkPop.dismiss();
                                    QBCAutographActivity.toActivity(mActivity, QBCAutographActivity.class);
                                }
                            });
                            zjjkPop.queding.setText("确定");
                            zjjkPop.close.setText("取消");
                            zjjkPop.showPopupWindow();

                            // fail with an empty message is reported right away, without waiting
                            // for the user to answer the popup, so callers must not treat an empty
                            // message as an error to display.
                            mQBCCaCallBack.CallBack(fail, "");
                        } else {
                            // Both a certificate id and a seal are present, so the caller receives
                            // the full user CA JSON.
                            mQBCCaCallBack.CallBack(ok, "" + datajson);
                        }

                    }
                }
            });
        }

    }

    /**
     * Same steps as existsCert, but without the app_allow short-circuit, so the server is always
     * asked.
     */
    public static void existsCertwithoutwhite(final Activity mActivity, final QBCCaCallBack mQBCCaCallBack) {//不经app_allow判断，直接验证是否有证书id和印章
        QBCNewYwq_Presenter mQBCNewYwq_Presenter = new QBCNewYwq_Presenter(mActivity);
        mQBCNewYwq_Presenter.cadoctorgetByUser(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msg) {
                mQBCCaCallBack.CallBack(fail, "" + msg);
            }

            @Override
            public void showNetResult(Object result) throws JSONException {
                String datajson = result.toString();
                // The signNoSecret rule matches existsCert: only "1" sets QBCCaNoSecret to true.
                QBCCagetByUserBean mQBCCagetByUserBean = GsonUtils.getGson().fromJson(datajson, QBCCagetByUserBean.class);
                if (!StringUtils.isBlank(mQBCCagetByUserBean.getSignNoSecret())) {
                    if ("1".equals(mQBCCagetByUserBean.getSignNoSecret())) {
                        QBCAppConfig.QBCCaNoSecret = true;//无密印章
                    } else {
                        QBCAppConfig.QBCCaNoSecret = false;
                    }
                } else {
                    QBCAppConfig.QBCCaNoSecret = false;
                }
                Log.e("CallBack: ", "" + mQBCCagetByUserBean.getCertSubjectId());
                if (StringUtils.isBlank(mQBCCagetByUserBean.getCertSubjectId())) {
                    mQBCCaCallBack.CallBack(fail, "证书id为空");
                } else {
                    //判断是否有设置签章
                    String sealInfo = "";
                    // Seal detection matches existsCert: a null, blank or quote-pair sealInfo
                    // counts as missing.
                    if (mQBCCagetByUserBean.getSealInfo() != null) {
                        sealInfo = mQBCCagetByUserBean.getSealInfo().toString();
                    }
                    if (StringUtils.isBlank(sealInfo) || sealInfo.equals("\"\"")) {
                        //跳转设置签章的弹窗
                        final QBCBasePop zjjkPop = new QBCBasePop(mActivity);
                        zjjkPop.neirong.setText("没有设置签章，是否前去设置");
                        zjjkPop.showPopupWindow();
                        zjjkPop.queding.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zjjkPop.dismiss();
                                QBCAutographActivity.toActivity(mActivity, QBCAutographActivity.class);
                            }
                        });
                        zjjkPop.queding.setText("确定");
                        zjjkPop.close.setText("取消");
                        zjjkPop.showPopupWindow();

                        // Reported immediately while the popup is still open, as in existsCert.
                        mQBCCaCallBack.CallBack(fail, "");
                    } else {
                        mQBCCaCallBack.CallBack(ok, "" + datajson);
                    }

                }
            }
        });
    }

    /**
     * Also refreshes QBCCaNoSecret, but ignores sealInfo, so a user with a certificate and no seal
     * still gets ok.
     */
    public static void onlyexistsCertSeal(final Activity mActivity, final QBCCaCallBack mQBCCaCallBack) {//只验证是否有证书id，有就成功，没就失败
        QBCNewYwq_Presenter mQBCNewYwq_Presenter = new QBCNewYwq_Presenter(mActivity);
        mQBCNewYwq_Presenter.cadoctorgetByUser(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msg) {
                mQBCCaCallBack.CallBack(fail, "" + msg);
            }

            @Override
            public void showNetResult(Object result) throws JSONException {
                String datajson = result.toString();
                QBCCagetByUserBean mQBCCagetByUserBean = GsonUtils.getGson().fromJson(datajson, QBCCagetByUserBean.class);
                if (!StringUtils.isBlank(mQBCCagetByUserBean.getSignNoSecret())) {
                    if ("1".equals(mQBCCagetByUserBean.getSignNoSecret())) {
                        QBCAppConfig.QBCCaNoSecret = true;//无密印章
                    } else {
                        QBCAppConfig.QBCCaNoSecret = false;
                    }
                } else {
                    QBCAppConfig.QBCCaNoSecret = false;
                }
                Log.e("CallBack: ", "" + mQBCCagetByUserBean.getCertSubjectId());
                if (StringUtils.isBlank(mQBCCagetByUserBean.getCertSubjectId())) {
                    mQBCCaCallBack.CallBack(fail, "证书id为空");
                } else {
                    // ok with the full response text whenever certSubjectId is not blank.
                    mQBCCaCallBack.CallBack(ok, "" + datajson);
                }
            }
        });
    }

    //只做密码验证
    public static void capwd(Activity mActivity, final QBCCasignBody mQBCCasignBody, final QBCCaCallBack mQBCCaCallBack) {
        // Same app_allow stub as caCert, so callers see one success shape either way.
        if (QBCAppConfig.app_allow) {
            mQBCCaCallBack.CallBack(ok, "{\"certSubjectId\":\"\"}");
        } else {
            final QBCNewYwq_Presenter mQBCNewYwq_Presenter = new QBCNewYwq_Presenter(mActivity);
            // With a password-free seal, no dialog is shown and ok is reported with an empty
            // string.
            if (QBCAppConfig.QBCCaNoSecret) {//无秘印章
                mQBCCaCallBack.CallBack(ok, "");
            } else {//有密印章
                PayPWDialogFragment.newInstance()
                        .setOnCancelListener(new PayPWDialogFragment.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                mQBCCaCallBack.CallBack(fail, "用户取消输入");
                            }
                        })
                        .setOnCompleteListener(new PayPWDialogFragment.OnCompleteListener() {
                            @Override
                            public void onComplete(final String content) {
                                // Builds the same check request as caCert: certSubjectId from the
                                // caller's body, plus the typed password.
                                QBCCacheckBody curQBCCacheckBody = new QBCCacheckBody();
                                curQBCCacheckBody.certSubjectId = mQBCCasignBody.certSubjectId;
                                curQBCCacheckBody.password = content;

                                //验证密码是否正确
                                mQBCNewYwq_Presenter.capasswordcheck(curQBCCacheckBody,
                                        new SubscriberNetWork<Object>() {

                                            @Override
                                            public void showNetResult(Object result) throws JSONException {
                                                // Success carries an empty string, and unlike caCert
                                                // the password is not copied into the caller's body,
                                                // so a later sign call has to supply it separately.
                                                mQBCCaCallBack.CallBack(ok, "");
                                            }

                                            @Override
                                            public void showErrorInfo(String msg) {
                                                mQBCCaCallBack.CallBack(fail, msg.toString());
                                            }
                                        });

                            }
                        })
                        .show(mActivity.getFragmentManager(), mActivity.getLocalClassName());
            }
        }
    }

}
