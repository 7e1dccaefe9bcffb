/*
 * Ships an order. Two independent requests load the order's receiver and products and the carrier
 * list. The user picks a carrier, and the order id, carrier code and tracking number go to the
 * delivery endpoint. The tracking number is either typed in or filled in by placing a courier
 * order, which first fetches the organization's default sender details and then adds the order's
 * receiver. Carrier codes live in each radio button's tag. After shipping succeeds, an event
 * carrying the order id is posted and the screen closes.
 */
package com.ak.zjjk.zjjkqbc.activity.logistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发货：订单收货信息和药品，选择快递公司，填写快递单号（或快递下单取得单号）后发货
 */
public class QBCWuSendActivity extends QBCCommonAppCompatActivity {
    QBCLogIstics_Presenter qbcLogIstics_presenter;
    TextView wu_send_shr;
    RecyclerView wu_send_RecyclerView;
    RadioGroup wu_send_kd;
    EditText wu_send_no;
    TextView wu_send_xd;
    TextView wu_send_fh;
    QBCOrderDataBean qbcOrderDataBean;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_wu_send);
        // This one order id is used for loading, for the courier order and for shipping.
        id = getIntent().getStringExtra("id");
        qbcLogIstics_presenter = new QBCLogIstics_Presenter(this);
        initCreate();
    }

    @Override
    protected void initView() {
        wu_send_shr = (TextView) findViewById(R.id.wu_send_shr);
        wu_send_RecyclerView = (RecyclerView) findViewById(R.id.wu_send_RecyclerView);
        wu_send_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        wu_send_kd = (RadioGroup) findViewById(R.id.wu_send_kd);
        wu_send_no = (EditText) findViewById(R.id.wu_send_no);
        wu_send_xd = (TextView) findViewById(R.id.wu_send_xd);
        wu_send_fh = (TextView) findViewById(R.id.wu_send_fh);
    }

    @Override
    protected void initData() {
        qbcLogIstics_presenter.getDDData(id, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // Kept in a field because placing a courier order later reads the receiver and the
                // detail list from it.
                qbcOrderDataBean = GsonUtils.getGson().fromJson(o.toString(), QBCOrderDataBean.class);
                // The address parts are joined without separators, so province, city, district and
                // street run together as one string, and any null part shows as the text null.
                wu_send_shr.setText("收货人：" + qbcOrderDataBean.getReceiverName() + " " + qbcOrderDataBean.getReceiverPhone()
                        + "\n地址：" + qbcOrderDataBean.getProvince() + qbcOrderDataBean.getCity() + qbcOrderDataBean.getDistrict()
                        + qbcOrderDataBean.getReceiverAddress());
                wu_send_RecyclerView.setAdapter(new QBCWuLiuYaoPinAdapter(QBCWuSendActivity.this, qbcOrderDataBean.getDetail()));
            }
        });
        //快递公司
        qbcLogIstics_presenter.getWlTp("", new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                JSONArray jsonArray = new JSONArray(o.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each carrier becomes a radio button labelled with its dictValue and tagged
                    // with its dictCode. RadioGroup gives an id to each added button that has
                    // none, and getCheckedRadioButtonId relies on those ids.
                    RadioButton radioButton = new RadioButton(QBCWuSendActivity.this);
                    radioButton.setText(jsonArray.getJSONObject(i).optString("dictValue"));
                    radioButton.setTag(jsonArray.getJSONObject(i).optString("dictCode"));
                    wu_send_kd.addView(radioButton);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        wu_send_xd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A courier order needs both the loaded order and a chosen carrier. If the order
                // has not loaded yet, the same carrier prompt is shown.
                if (qbcOrderDataBean != null && !TextUtils.isEmpty(getExpressType())) {
                    xiadan();
                } else {
                    ToastCenterUtils.toastCentershow("请选择快递公司");
                }
            }
        });
        wu_send_fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shipping checks the carrier first, then a non-blank tracking number; it does not
                // need the order to have loaded.
                if (TextUtils.isEmpty(getExpressType())) {
                    ToastCenterUtils.toastCentershow("请选择快递公司");
                } else if (TextUtils.isEmpty(wu_send_no.getText().toString().trim())) {
                    ToastCenterUtils.toastCentershow("请输入快递单号");
                } else {
                    fahuo();
                }
            }
        });
    }

    /**
     * 选中的快递公司编码，未选返回 ""
     */
    private String getExpressType() {
        // With nothing checked, the id is -1, the lookup finds no view, and "" is returned.
        View view = wu_send_kd.findViewById(wu_send_kd.getCheckedRadioButtonId());
        return view == null ? "" : view.getTag().toString();
    }

    /**
     * 快递下单：机构默认发货信息 + 订单收货信息，得到快递单号
     */
    private void xiadan() {
        // The dialog spans both chained requests, and whichever callback ends the chain closes it.
        showProgressDialog();
        qbcLogIstics_presenter.getorg_fsr(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                QBCWuLiuBody qbcWuLiuBody = new QBCWuLiuBody();
                qbcWuLiuBody.orderId = id;
                qbcWuLiuBody.expressType = getExpressType();
                // The organization response is parsed straight into the body's sender type.
                qbcWuLiuBody.senderInfo = GsonUtils.getGson().fromJson(o.toString(), QBCWuLiuBody.SenderInfo.class);
                qbcWuLiuBody.consigneeInfo = new QBCWuLiuBody.ConsigneeInfo();
                qbcWuLiuBody.consigneeInfo.name = qbcOrderDataBean.getReceiverName();
                qbcWuLiuBody.consigneeInfo.phone = qbcOrderDataBean.getReceiverPhone();
                qbcWuLiuBody.consigneeInfo.province = qbcOrderDataBean.getProvince();
                qbcWuLiuBody.consigneeInfo.city = qbcOrderDataBean.getCity();
                qbcWuLiuBody.consigneeInfo.district = qbcOrderDataBean.getDistrict();
                qbcWuLiuBody.consigneeInfo.address = qbcOrderDataBean.getReceiverAddress();
                qbcWuLiuBody.packageInfo = new QBCWuLiuBody.PackageInfo();
                // The package count is the number of product lines, not the sum of their
                // quantities; for example, two lines of three boxes each give 2.
                qbcWuLiuBody.packageInfo.count = "" + qbcOrderDataBean.getDetail().size();
                qbcLogIstics_presenter.WuLis_xd(qbcWuLiuBody, new SubscriberNetWork<Object>() {
                    @Override
                    public void showErrorInfo(String s) {
                        dismissProgressDialog();
                        ToastCenterUtils.toastCentershow(s);
                    }

                    @Override
                    public void showNetResult(Object o) throws JSONException {
                        dismissProgressDialog();
                        // The returned expressNo only fills the number box; the user still has to
                        // press the ship button to send it.
                        wu_send_no.setText(new JSONObject(o.toString()).optString("expressNo"));
                    }
                });
            }
        });
    }

    private void fahuo() {
        QBCDDFaHuBody qbcddFaHuBody = new QBCDDFaHuBody();
        qbcddFaHuBody.orderId = id;
        qbcddFaHuBody.expressDelivery = getExpressType();
        // The number is trimmed here, matching the blank check in the click handler.
        qbcddFaHuBody.expressDeliveryNo = wu_send_no.getText().toString().trim();
        showProgressDialog();
        qbcLogIstics_presenter.delivery(qbcddFaHuBody, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow("发货成功");
                // Any subscriber to UpdateFaHuo on the default bus receives this order id before
                // the screen finishes.
                EventBus.getDefault().post(new QBCEvent.UpdateFaHuo(id));
                finish();
            }
        });
    }

    public static void toActivityQBCWuSendActivity(@NonNull Context context, @NonNull Class<?> cls, String id) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
