/*
 * Edits one exam or lab request item. It shows the item's name, price and department, and lets the
 * doctor pick a body part for type 1 or a sample for any other type, each from a list loaded from
 * the server. The item bean is the only state shared between the handlers: the picker callbacks
 * write the choice into it, and the confirm button serializes the whole bean back to the caller.
 * Whether a choice was made is decided by the on-screen labels, not by the bean.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.pop.QBCGetBiaBenBean;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCDecimalFormat;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 编辑一项检查（选部位）或检验（选标本）；项目以 json 放在 "DATA" 传入，确定后同样带回
 */
public class QBCKaiJianYanmActivity extends QBCCommonAppCompatActivity {

    TextView jianca_tv1, jianca_tv5, jianca_tv6, jianca_tv3, jianca_tv3_biaoben, queding;
    QBCAddJianchaBean qbcAddJianchaBean;
    QBCKaichufang_Presenter qbcKaichufang_presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_kaijianyanm);
        // The item is parsed, and the presenter built, before initCreate. initData and the click
        // handlers use both without null checks.
        qbcAddJianchaBean = GsonUtils.getGson().fromJson(getIntent().getStringExtra("DATA"), QBCAddJianchaBean.class);
        qbcKaichufang_presenter = new QBCKaichufang_Presenter(this);
        initCreate();
    }

    @Override
    protected void initView() {
        jianca_tv1 = findViewById(R.id.jianca_tv1);
        jianca_tv5 = findViewById(R.id.jianca_tv5);
        jianca_tv6 = findViewById(R.id.jianca_tv6);
        jianca_tv3 = findViewById(R.id.jianca_tv3);
        jianca_tv3_biaoben = findViewById(R.id.jianca_tv3_biaoben);
        queding = findViewById(R.id.queding);
    }

    @Override
    protected void initData() {
        QBCJianChalistBean.ListBean listBean = qbcAddJianchaBean.getJCJC();
        jianca_tv1.setText(listBean.getItemName());
        jianca_tv5.setText(QBCDecimalFormat.format(listBean.getPrice()) + "元");
        jianca_tv6.setText(qbcAddJianchaBean.getJCKS() == null ? "" : qbcAddJianchaBean.getJCKS().getSubDeptName());
        // Type 1 shows only the body-part row and every other type shows only the sample row,
        // which matches the type test done on confirm.
        boolean jiancha = qbcAddJianchaBean.getType() == 1;
        findViewById(R.id.buwei).setVisibility(jiancha ? View.VISIBLE : View.GONE);
        findViewById(R.id.biaben).setVisibility(jiancha ? View.GONE : View.VISIBLE);
        // A part or sample already stored on the item is shown here, so confirming again without
        // reopening a picker still passes validation.
        if (qbcAddJianchaBean.getJCBW() != null) {
            jianca_tv3.setText(qbcAddJianchaBean.getJCBW().getPartName());
        }
        if (qbcAddJianchaBean.getJCBB() != null) {
            jianca_tv3_biaoben.setText(qbcAddJianchaBean.getJCBB().getSampleName());
        }
    }

    @Override
    protected void initListener() {
        jianca_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are pageSize 999, pageIndex 1 and a blank name, in that order, so
                // one request loads up to 999 parts.
                qbcKaichufang_presenter.getBuWei(999, 1, "", new Subscriber() {
                    @Override
                    public void showNetResult(Object o) throws JSONException {
                        final List<QBCGetBuWeiBean.ListBean> list = GsonUtils.getGson().fromJson(o.toString(), QBCGetBuWeiBean.class).getList();
                        // names is built in the same order as list, so the picker's options1 index
                        // maps straight back to the bean at that position.
                        List<String> names = new ArrayList<>();
                        for (QBCGetBuWeiBean.ListBean bean : list) {
                            names.add(bean.getPartName());
                        }
                        show(names, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // Writing the bean and the label together keeps the stored part in
                                // step with the text that the confirm check reads.
                                qbcAddJianchaBean.setJCBW(list.get(options1));
                                jianca_tv3.setText(list.get(options1).getPartName());
                            }
                        });
                    }
                });
            }
        });
        jianca_tv3_biaoben.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page size of 999 is set inside the presenter, so only the blank name is
                // passed here.
                qbcKaichufang_presenter.getBiaoBen("", new Subscriber() {
                    @Override
                    public void showNetResult(Object o) throws JSONException {
                        final List<QBCGetBiaBenBean.ListBean> list = GsonUtils.getGson().fromJson(o.toString(), QBCGetBiaBenBean.class).getList();
                        List<String> names = new ArrayList<>();
                        for (QBCGetBiaBenBean.ListBean bean : list) {
                            names.add(bean.getSampleName());
                        }
                        show(names, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                qbcAddJianchaBean.setJCBB(list.get(options1));
                                jianca_tv3_biaoben.setText(list.get(options1).getSampleName());
                            }
                        });
                    }
                });
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation reads the labels. For example, type 2 with an empty sample label
                // shows a toast and returns without setting a result.
                if (qbcAddJianchaBean.getType() == 1 && TextUtils.isEmpty(jianca_tv3.getText())) {
                    ToastCenterUtils.toastCentershow("请选择检查部位");
                    return;
                }
                if (qbcAddJianchaBean.getType() != 1 && TextUtils.isEmpty(jianca_tv3_biaoben.getText())) {
                    ToastCenterUtils.toastCentershow("请选择标本");
                    return;
                }
                Intent intent = new Intent();
                // The whole bean goes back, including any part or sample picked on this screen,
                // with result code 622.
                intent.putExtra("DATA", GsonUtils.getGson().toJson(qbcAddJianchaBean));
                setResult(622, intent);
                finish();
            }
        });
    }

    /**
     * Builds a new single-column picker on each call. Only options1 matters to the listeners
     * above.
     */
    private void show(List<String> names, OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView picker = new OptionsPickerView.Builder(this, listener).build();
        picker.setPicker(names);
        picker.show();
    }

    /**
     * Error handling shared by both picker requests: errorStr is shown as a toast and the screen
     * is left unchanged. Each use supplies its own showNetResult.
     */
    private abstract static class Subscriber extends SubscriberNetWork<Object> {
        @Override
        public void showErrorInfo(String errorStr) {
            ToastCenterUtils.toastCentershow(errorStr);
        }
    }
}
