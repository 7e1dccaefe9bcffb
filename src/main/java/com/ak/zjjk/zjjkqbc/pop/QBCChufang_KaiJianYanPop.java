/*
 * Search popup for examination or lab items. setSubjectClassCode picks the kind and loads the
 * list, and each edit of the search box reloads it through QBCKaichufang_Presenter.jcjylist into a
 * quick adapter. Tapping the onv area of a row passes that row's bean, serialized to JSON with the
 * shared Gson, to the IonStrData callback given at construction. The popup stays open after a
 * pick, so closing is left to the caller or the close button. The views and the adapter are fields
 * set in onCreatePopupView and used by the later calls.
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
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCJianChalistBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;
import com.ak.zjjk.zjjkqbc.utils.QBCDecimalFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.json.JSONException;

import razerdp.basepopup.BasePopupWindow;

/**
 * 检查检验项目搜索弹窗，点选的项目以 json 交给 IonStrData
 */
public class QBCChufang_KaiJianYanPop extends BasePopupWindow {

    EditText et_search;
    TextView biaoti_tv;
    BaseQuickAdapter<QBCJianChalistBean.ListBean, AutoViewHolder> adapter;
    IonStrData ionStrData;
    /**
     * Item class sent with every search; it stays null until setSubjectClassCode runs.
     */
    String subjectClassCode;

    public QBCChufang_KaiJianYanPop(Activity context, IonStrData ionStrData) {
        super(context);
        this.ionStrData = ionStrData;
    }

    @Override
    public View onCreatePopupView() {
        View view = createPopupById(R.layout.qbc_pop_search_list);
        et_search = view.findViewById(R.id.et_search);
        biaoti_tv = view.findViewById(R.id.biaoti_tv);
        // The shared search layout has a required-field mark that this popup never shows.
        view.findViewById(R.id.bitian_tv).setVisibility(View.GONE);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new BaseQuickAdapter<QBCJianChalistBean.ListBean, AutoViewHolder>(R.layout.qbc_kaijianyan_pop, null) {
            @Override
            protected void convert(AutoViewHolder helper, QBCJianChalistBean.ListBean item) {
                // Registering onv is what lets a tap on it reach the child-click listener below;
                // taps elsewhere on the row are not delivered there.
                helper.addOnClickListener(R.id.onv);
                helper.setText(R.id.name, item.getItemName());
                helper.setText(R.id.jg, "单价：" + QBCDecimalFormat.format(item.getPrice()) + "元/次");
                helper.setText(R.id.yq, "执行科室：" + item.getExecDeptName());
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View v, int position) {
                // position indexes the adapter's current data, which the latest search replaced,
                // so the JSON describes the row as it is shown.
                ionStrData.getData(GsonUtils.getGson().toJson(adapter.getData().get(position)));
            }
        });
        RecyclerView rv_pop = view.findViewById(R.id.rv_pop);
        rv_pop.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_pop.setAdapter(adapter);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change, including deleting down to empty, sends a new request with
                // the trimmed text.
                getdata();
            }
        });
        return view;
    }

    /**
     * E 检查 D 检验；设置后加载项目
     */
    public void setSubjectClassCode(String subjectClassCode) {
        this.subjectClassCode = subjectClassCode;
        // "E" gives the examination title, and any other value, such as "D" or null, gives the lab
        // title; equals is called on the literal, so null does not throw.
        biaoti_tv.setText("E".equals(subjectClassCode) ? "检查项目" : "检验项目");
        et_search.setHint("请输入项目名称搜索");
        getdata();
    }

    public void getdata() {
        // Each call builds a fresh presenter and passes the fixed arguments 1 and 50. The keyword
        // is trimmed, so a box holding only spaces searches with an empty string.
        new QBCKaichufang_Presenter(getContext()).jcjylist(subjectClassCode, et_search.getText().toString().trim(), 1, 50, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                // On failure the current rows stay and only a centered toast shows.
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // The result's string form is parsed as QBCJianChalistBean, and its list replaces
                // the adapter data as a whole.
                adapter.setNewData(GsonUtils.getGson().fromJson(o.toString(), QBCJianChalistBean.class).getList());
            }
        });
    }

    /**
     * Receiver for the chosen item as a JSON string.
     */
    public interface IonStrData {
        void getData(String data);
    }
}
