/*
 * Searches the doctor's patients by name and opens a chosen patient's details. Nothing loads when
 * the screen opens. A search runs only when the keyboard's search action or Enter fires on the
 * input, which hides the keyboard and sends the trimmed text through the service-centre presenter.
 * The reply is parsed as scan-list entries, converted by QBCUserUtil into list rows and swapped
 * into the adapter. Tapping a row opens the detail screen with that row's archive id.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.main.QBCPatientFragmentAdapter;
import com.ak.zjjk.zjjkqbc.activity.main.QBCpmscanlistBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientInfoActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCUserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.List;

/**
 * 按姓名搜索我的患者，点开患者详情
 */
public class QBCPatient_SearchActivity extends QBCCommonAppCompatActivity {

    EditText et_search;
    RecyclerView qbc_RecyclerView;
    QBCPatientFragmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_patient_search);
        initCreate();
    }

    @Override
    protected void initView() {
        et_search = findViewById(R.id.et_search);
        qbc_RecyclerView = findViewById(R.id.qbc_RecyclerView);
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data, so noDataView shows until a search returns rows.
        mAdapter = new QBCPatientFragmentAdapter(null);
        mAdapter.setEmptyView(noDataView);
        qbc_RecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
    }

    public void search() {
        // The trimmed text is sent as it is, even when empty, and a new presenter is built for
        // each search.
        new QBCfuwuzhongxin_Presenter(this).pmpatientlist(et_search.getText().toString().trim(), new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                List<QBCpmscanlistBean.ListBean> list = GsonUtils.getGson().fromJson(o.toString(), new TypeToken<List<QBCpmscanlistBean.ListBean>>() {
                }.getType());
                // setNewData replaces the previous results rather than appending to them.
                mAdapter.setNewData(QBCUserUtil.getQBCPatientInfo(list));
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is cleared; the last results stay listed until the next search.
                et_search.setText("");
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard actions pass a null event, hence the null check before reading the
                // key code. Returning true consumes the action, so the input does no default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideKeyboard();
                    search();
                    return true;
                }
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current data, so the position maps to a row of the latest
                // results.
                QBCPatientInfoActivity.toActivitywithid(QBCPatient_SearchActivity.this, mAdapter.getData().get(position).getPatientArchiveId());
            }
        });
    }
}
