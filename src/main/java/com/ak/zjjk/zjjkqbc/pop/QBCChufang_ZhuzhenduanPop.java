/*
 * Diagnosis search popup. The caller sets the title and required mark with setmBiaoti and the
 * diagnosis type with setType. Each edit of the search box then calls getdata, which asks
 * QBCKaichufang_Presenter.diagnosislist for matches and replaces the adapter rows. Rows show the
 * name with the code in brackets. The adapter and search box are public, so the caller can attach
 * its own item handling and start the first load.
 */
package com.ak.zjjk.zjjkqbc.pop;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.json.JSONException;

import razerdp.basepopup.BasePopupWindow;

/**
 * 诊断搜索弹窗：按类型（W 西医 T 中医 S 证型）和输入的名称或首字母搜索，点选由调用方处理
 */
public class QBCChufang_ZhuzhenduanPop extends BasePopupWindow {

    public EditText et_search;
    public BaseQuickAdapter<QBCZhuzhenduanBean.ListBean, AutoViewHolder> mQBCPop_ZhuzhenduanAdapter;
    TextView biaoti_tv;
    TextView bitian_tv;
    /**
     * Diagnosis type sent with each search; it is null until setType runs, and setType alone does
     * not reload.
     */
    String type;

    public QBCChufang_ZhuzhenduanPop(Activity context) {
        super(context);
    }

    @Override
    public View onCreatePopupView() {
        View view = createPopupById(R.layout.qbc_pop_search_list);
        biaoti_tv = view.findViewById(R.id.biaoti_tv);
        bitian_tv = view.findViewById(R.id.bitian_tv);
        et_search = view.findViewById(R.id.et_search);
        et_search.setHint("请输入诊断名称或其首字母搜索");
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mQBCPop_ZhuzhenduanAdapter = new BaseQuickAdapter<QBCZhuzhenduanBean.ListBean, AutoViewHolder>(R.layout.qbc_pop_list_item, null) {
            @Override
            protected void convert(AutoViewHolder helper, QBCZhuzhenduanBean.ListBean item) {
                // A name N with code C displays as N(C); a null part prints as the text null
                // through string concatenation.
                helper.setText(R.id.name, item.getIcd10Name() + "(" + item.getIcd10Code() + ")");
            }
        };
        RecyclerView rv_pop = view.findViewById(R.id.rv_pop);
        rv_pop.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_pop.setAdapter(mQBCPop_ZhuzhenduanAdapter);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change of the text triggers a full new search with the type stored at that
                // moment.
                getdata();
            }
        });
        return view;
    }

    /**
     * 标题和是否必填
     */
    public void setmBiaoti(String biaoti, boolean bitian) {
        biaoti_tv.setText(biaoti);
        // GONE rather than INVISIBLE, so the mark takes no space when the field is optional.
        bitian_tv.setVisibility(bitian ? View.VISIBLE : View.GONE);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 按当前输入搜索（前 50 条）
     */
    public void getdata() {
        // The keyword is trimmed, and type is whatever setType last stored.
        new QBCKaichufang_Presenter(getContext()).diagnosislist(type, et_search.getText().toString().trim(), 1, 50, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                QBCZhuzhenduanBean bean = GsonUtils.getGson().fromJson(o.toString(), QBCZhuzhenduanBean.class);
                // The new list replaces all rows; on error the old rows remain and a toast shows
                // instead.
                mQBCPop_ZhuzhenduanAdapter.setNewData(bean.getList());
            }
        });
    }
}
