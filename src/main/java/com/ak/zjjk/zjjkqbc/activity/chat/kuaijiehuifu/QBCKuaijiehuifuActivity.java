/*
 * Shows the doctor's quick replies and sends add, edit, delete and move-up operations to the
 * server through QBCKuaijiehuifu_Presenter. The list is fetched again in every onResume, so
 * returning from the input screen picks up its changes. Delete and reorder pass the subscriber
 * from reload(), which refetches on success rather than changing local rows. Adding and editing go
 * through QBCKuaijieInputActivity with a bean whose sortNo fixes the reply's position.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

//管理快捷回复：添加、编辑、删除、上移
public class QBCKuaijiehuifuActivity extends QBCCommonAppCompatActivity {

    QBCTitleView titleView;
    RecyclerView rvContent;
    BaseQuickAdapter<QBCMyKuaijiehuifuBean, AutoViewHolder> mAdapter;
    QBCKuaijiehuifu_Presenter mPresenter;

    public static void toActivitywithCode(Activity activity) {
        toActivity(activity, QBCKuaijiehuifuActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_kuaijiehuifu);
        titleView = (QBCTitleView) findViewById(R.id.title_view);
        rvContent = (RecyclerView) findViewById(R.id.rv_content);
        initCreate();
    }

    @Override
    protected void init() {
        mPresenter = new QBCKuaijiehuifu_Presenter(this);
    }

    @Override
    protected void initView() {
        titleView.getTvTitle().setText("快捷回复");
        titleView.getRightViewGroup().setVisibility(View.VISIBLE);
        titleView.getRightTv().setVisibility(View.VISIBLE);
        titleView.getRightTv().setText("添加");
        // The adapter is created with null data, which the adapter library replaces with an empty
        // list, so getData() is usable before the first fetch.
        mAdapter = new BaseQuickAdapter<QBCMyKuaijiehuifuBean, AutoViewHolder>(R.layout.qbc_item_kuaijiehuifu_edit, null) {
            @Override
            protected void convert(AutoViewHolder helper, QBCMyKuaijiehuifuBean item) {
                helper.setText(R.id.tv_content, item.getReplyContent());
                // Each row's edit, delete and move-up buttons are child views, routed to the
                // item-child listener below.
                helper.addOnClickListener(R.id.tv_bianji);
                helper.addOnClickListener(R.id.tv_shanchu);
                helper.addOnClickListener(R.id.tv_shangyi);
            }
        };
        mAdapter.setEmptyView(noDataView);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        getdata();
    }

    private void getdata() {
        mPresenter.quickreplylist(new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) {
                // The result is expected to be a JSON array of replies, and the rows are shown in
                // that array's order.
                List<QBCMyKuaijiehuifuBean> list = GsonUtils.getGson().fromJson(o.toString(), new TypeToken<List<QBCMyKuaijiehuifuBean>>() {
                }.getType());
                mAdapter.setNewData(list);
            }

            @Override
            public void showErrorInfo(String s) {
                ToastCenterUtils.toastCentershow(QBCKuaijiehuifuActivity.this, s);
            }
        });
    }

    /**
     * 操作成功后重新加载列表
     */
    private SubscriberNetWork<Object> reload() {
        // A failed delete or reorder only shows a toast and leaves the old list on screen.
        return new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) {
                getdata();
            }

            @Override
            public void showErrorInfo(String s) {
                ToastCenterUtils.toastCentershow(QBCKuaijiehuifuActivity.this, s);
            }
        };
    }

    @Override
    protected void initListener() {
        titleView.getBackTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 新的一条排在最后
                int maxsort = 0;
                // Entries whose sortNo is null or not a number are skipped by the catch. Example:
                // sortNos "1", "3" and "x" give a max of 3; an empty list gives 0.
                for (QBCMyKuaijiehuifuBean bean : mAdapter.getData()) {
                    try {
                        maxsort = Math.max(maxsort, Integer.parseInt(bean.getSortNo()));
                    } catch (Exception e) {
                    }
                }
                QBCMyKuaijiehuifuBean bean = new QBCMyKuaijiehuifuBean();
                // This is evaluated left to right, so the int sum comes first: a max of 3 becomes
                // "4", not "31".
                bean.setSortNo(maxsort + 1 + "");
                QBCKuaijieInputActivity.toActivitywithCode(QBCKuaijiehuifuActivity.this, bean);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter data, which is the list from the last fetch.
                QBCMyKuaijiehuifuBean bean = mAdapter.getData().get(position);
                if (view.getId() == R.id.tv_bianji) {
                    QBCKuaijieInputActivity.toActivitywithCode(QBCKuaijiehuifuActivity.this, bean);
                } else if (view.getId() == R.id.tv_shanchu) {
                    // Delete sends the bean's id; the row disappears only once reload() fetches
                    // the list again.
                    mPresenter.quickreplyremove(bean.id, reload());
                } else if (view.getId() == R.id.tv_shangyi && position > 0) {
                    // 与上一条交换顺序，按列表顺序重排序号
                    List<QBCMyKuaijiehuifuBean> list = new ArrayList<>(mAdapter.getData());
                    // This works on a copy, so the shown rows change only after the server accepts
                    // and reload() refetches. Example: [A, B, C] with position 2 removes C and
                    // inserts it at index 1, giving [A, C, B].
                    list.add(position - 1, list.remove(position));
                    List<QBCQuickReplyBody> reqList = new ArrayList<>();
                    // Every reply is renumbered 1..n, not just the two swapped, so earlier gaps or
                    // repeated sortNos are replaced; [A, C, B] sends A=1, C=2, B=3.
                    for (int i = 0; i < list.size(); i++) {
                        QBCQuickReplyBody one = new QBCQuickReplyBody();
                        one.id = list.get(i).id;
                        one.sortNo = i + 1 + "";
                        reqList.add(one);
                    }
                    mPresenter.quickreplysort(reqList, reload());
                }
            }
        });
    }
}
