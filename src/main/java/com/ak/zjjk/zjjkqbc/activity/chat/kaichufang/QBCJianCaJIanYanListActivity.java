/*
 * Shows a read-only check or test sheet: the purpose text and the list of application items. The
 * target ids and uiType arrive as intent extras through the static starter and are read in init.
 * initView uses uiType to set the title and the adapter mode. initData fetches the sheet through
 * the presenter and fills the purpose text and the list.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看检查单（uiType 2）/ 检验单（3）：目的和各申请项目
 */
public class QBCJianCaJIanYanListActivity extends QBCCommonAppCompatActivity {

    String uiType;
    ArrayList<String> recipeMasterIds;
    TextView mudi_tv;
    QBCAddJianchaAdapter adapter;

    /**
     * The caller chooses the target class; the two extras are read back in init.
     */
    public static void toActivityQBCJianCaJIanYanListActivity(Context context, Class<?> c, String uiType, ArrayList<String> recipeMasterIds) {
        Intent intent = new Intent(context, c);
        intent.putExtra("uiType", uiType);
        intent.putStringArrayListExtra("recipeMasterIds", recipeMasterIds);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_jiancha_list);
        initCreate();
    }

    @Override
    protected void init() {
        // initView reads uiType, so these extras must be loaded before initView runs.
        uiType = getIntent().getStringExtra("uiType");
        recipeMasterIds = getIntent().getStringArrayListExtra("recipeMasterIds");
    }

    @Override
    protected void initView() {
        mudi_tv = findViewById(R.id.mudi_tv);
        ((QBCTitleView) findViewById(R.id.title_view)).getTvTitle().setText("2".equals(uiType) ? "检查单" : "检验单");
        // uiType "2" maps to adapter type 1 (part line); any other value, including "3" or null,
        // maps to 2 (sample line). Null data gives the adapter an empty list until setNewData.
        adapter = new QBCAddJianchaAdapter(null, "2".equals(uiType) ? 1 : 2);
        // Hides edit and delete, since this screen only displays the sheet.
        adapter.bianji = false;
        RecyclerView qbc_RecyclerView = findViewById(R.id.qbc_RecyclerView);
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        qbc_RecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showProgressDialog();
        // recipeMasterIds goes to the presenter unchanged, including a null list from a missing
        // extra.
        new QBCKaichufang_Presenter(this).jcjyget(recipeMasterIds, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                // Both outcomes dismiss the progress dialog before doing anything else.
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                // Expects o.toString() to be a JSON object: optString gives empty text when
                // purpose is absent, while getJSONArray throws JSONException when list is absent.
                JSONObject data = new JSONObject(o.toString());
                mudi_tv.setText(data.optString("purpose"));
                // The TypeToken keeps the generic List type, so Gson builds QBCAddJianchaBean
                // elements rather than maps.
                List<QBCAddJianchaBean> list = GsonUtils.getGson().fromJson(data.getJSONArray("list").toString(), new TypeToken<List<QBCAddJianchaBean>>() {
                }.getType());
                // Replaces any earlier rows with the fetched list and refreshes the RecyclerView.
                adapter.setNewData(list);
            }
        });
    }

    @Override
    protected void initListener() {
    }
}
