/*
 * Shows a two-column grid of traditional Chinese medicine prescription categories, taken from
 * QBCAppConfig.zhongyao_type_beans, and opens the list screen for the category the user taps. When
 * an "id" extra was passed in, a tap first loads the prescriptions saved through SPUtils for that
 * id. If any saved prescription has the same physicClass as the tapped category, a toast reports
 * it as already added instead of opening the list. The screen registers with EventBus in init and
 * finishes itself when an UpdateYaopinChufang_Zhongyao event arrives.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.utils.SPUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCZhongyao_Type_Adapter;
import com.ak.zjjk.zjjkqbc.pop.QBCZhongyao_Type_Bean;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QBCKaichufang_Zhongyao_KuaisuKaifangActivity extends QBCCommonAppCompatActivity {//快速开方
    public RecyclerView mRecyclerView;
    public QBCZhongyao_Type_Adapter mQBCZhongyao_Type_Adapter;
    SmartRefreshLayout qbc_SmartRefreshLayout;
    /**
     * Stays empty when no "id" extra is given, and then the duplicate check in the click handler
     * is skipped entirely.
     */
    public String wz_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_zhongyao_qbckaichufang_kuaisukaifang);
        initCreate();
    }

    /**
     * The caller chooses the target class, so this helper can start any activity with the "id"
     * extra that init reads.
     */
    public static void toActivitywithid(@NonNull Context context, @NonNull Class<?> target, String id) {
        Intent intent = new Intent(context, target);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // Registration here is what lets UpdateYaopinChufang_Zhongyao below receive events.
        eventBusRegister();
        if (getIntent().hasExtra("id")) {
            wz_id = getIntent().getStringExtra("id");
        }
    }

    /**
     * Replaces the contents of the caller's list rather than returning a new one. The stored JSON
     * is looked up by a name that combines "chufangRpList_zy" with the current QBC_Kaifang_Type,
     * and by the visit id.
     */
    private void getSP(List<QBCZhongyao_ALLBean> mQBCZhongyao_ALLBean) {
        String chufangRpList_str = (String) SPUtils.get(this, "chufangRpList_zy" + QBCAppConfig.QBC_Kaifang_Type, wz_id, "");
        List<QBCZhongyao_ALLBean> cun_chufangRpList = GsonUtils.getGson().fromJson(chufangRpList_str, new TypeToken<List<QBCZhongyao_ALLBean>>() {
        }.getType());
        // Gson returns null for the empty default string, so "nothing saved" and "saved empty
        // list" both leave the list cleared.
        if (cun_chufangRpList == null || cun_chufangRpList.size() == 0) {
            mQBCZhongyao_ALLBean.clear();
        } else {
            mQBCZhongyao_ALLBean.clear();
            mQBCZhongyao_ALLBean.addAll(cun_chufangRpList);
        }
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.qbc_RecyclerView);
        qbc_SmartRefreshLayout = findViewById(R.id.qbc_SmartRefreshLayout);
        // The refresh layout only wraps a fixed list, so pull-to-refresh and load-more stay off.
        qbc_SmartRefreshLayout.setEnableRefresh(false);
        qbc_SmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        mQBCZhongyao_Type_Adapter = new QBCZhongyao_Type_Adapter(null);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mQBCZhongyao_Type_Adapter);
        List<QBCZhongyao_Type_Bean> dates = QBCAppConfig.zhongyao_type_beans;
        // Click positions index into this same list, so the adapter data must not be reordered
        // independently of it.
        mQBCZhongyao_Type_Adapter.setNewData(dates);
        mQBCZhongyao_Type_Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean canadd = true;
                String type = "";
                if (!StringUtils.isBlank(wz_id)) {
                    List<QBCZhongyao_ALLBean> mQBCZhongyao_ALLBean = new ArrayList<>();
                    getSP(mQBCZhongyao_ALLBean);
                    // Nothing saved means canadd stays true and the list screen opens.
                    if (mQBCZhongyao_ALLBean == null || mQBCZhongyao_ALLBean.size() == 0) {

                    } else {
                        QBCZhongyao_Type_Bean mQBCZhongyao_type_bean = mQBCZhongyao_Type_Adapter.getData().get(position);
                        String physicClass = mQBCZhongyao_type_bean.physicClass;//当前点击的分类
                        // The loop does not stop at the first match. For example, if the second of
                        // two saved prescriptions shares the tapped physicClass, canadd becomes
                        // false and the toast reads the tapped category name followed by "已添加".
                        for (int i = 0; i < mQBCZhongyao_ALLBean.size(); i++) {
                            QBCZhongyao_ALLBean qbcZhongyao_allBean = mQBCZhongyao_ALLBean.get(i);
                            String physicClass1 = qbcZhongyao_allBean.mQBCZhongyao_Type_Bean.physicClass;//单个处方的分类
                            if (physicClass.equals(physicClass1)) {
                                canadd = false;
                                type = mQBCZhongyao_type_bean.name;
                            }
                        }
                    }
                }

                if (canadd) {
                    QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity.toActivitywithdata(QBCKaichufang_Zhongyao_KuaisuKaifangActivity.this, mQBCZhongyao_Type_Adapter.getData().get(position), "1");
                } else {
                    ToastCenterUtils.toastCentershow(type + "已添加");
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }


    /**
     * Runs on the main thread, so finish() is called where the UI expects it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateYaopinChufang_Zhongyao(QBCEvent.UpdateYaopinChufang_Zhongyao event) {
        try {
            finish();
        } catch (Exception e) {
        }
    }

}
