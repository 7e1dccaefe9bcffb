/*
 * A full-screen popup for picking a lab specimen, reusing the body-part picker layout with its
 * heading set to "标本". getdata() asks QBCKaichufang_Presenter.getBiaoBen for specimens matching
 * the search text and replaces the rows with the result. It runs once when the view is built and
 * again after every edit of the search box. Tapping a row's onv view serializes that row to JSON
 * and passes it to the IonStrData callback. The popup stays open after a pick; only the close view
 * dismisses it.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.srm_jiancjianyan;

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
import com.ak.zjjk.zjjkqbc.pop.QBCGetBiaBenBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择检验标本：按输入的名称查找，点选的标本以 json 交给 IonStrData
 */
public class QBCChufang_JC_BB_Pop_srm extends BasePopupWindow {

    IonStrData ionStrData;
    EditText et_search;
    QBCKaichufang_Presenter qbcKaichufang_presenter;
    BaseQuickAdapter<QBCGetBiaBenBean.ListBean, AutoViewHolder> mAdapter;

    public QBCChufang_JC_BB_Pop_srm(Activity context, IonStrData ionStrData) {
        super(context);
        setPopupWindowFullScreen(true);
        this.ionStrData = ionStrData;
    }

    @Override
    public View onCreatePopupView() {
        View view = createPopupById(R.layout.qbc_pop_jc_bw_srm);
        // The presenter must exist before the first getdata() call below.
        qbcKaichufang_presenter = new QBCKaichufang_Presenter(getContext());
        ((TextView) view.findViewById(R.id.name)).setText("标本");
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.qbc_SmartRefreshLayout);
        // getdata() loads one list with no paging, so refresh and load-more are both switched off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_pop);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<QBCGetBiaBenBean.ListBean, AutoViewHolder>(R.layout.qbc_pop_list_item, null) {
            @Override
            protected void convert(AutoViewHolder helper, QBCGetBiaBenBean.ListBean item) {
                helper.addOnClickListener(R.id.onv);
                helper.setText(R.id.name, item.getSampleName());
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                ionStrData.getData(GsonUtils.getGson().toJson(mAdapter.getData().get(position)));
            }
        });
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The search box is assigned before the first getdata(), which reads its text.
        et_search = view.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends a new query, and each response replaces the rows.
                getdata();
            }
        });
        getdata();
        return view;
    }

    public void getdata() {
        // An empty search box sends an empty name.
        qbcKaichufang_presenter.getBiaoBen(et_search.getText().toString(), new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errMsg) {
                ToastCenterUtils.toastCentershow(errMsg);
            }

            @Override
            public void showNetResult(Object dataBeans) {
                // The response is parsed as one QBCGetBiaBenBean, and its list becomes the rows.
                mAdapter.setNewData(GsonUtils.getGson().fromJson(dataBeans.toString(), QBCGetBiaBenBean.class).getList());
            }
        });
    }

    /**
     * Receives the picked specimen as JSON text, with one call per tap.
     */
    public interface IonStrData {
        void getData(String data);
    }
}
