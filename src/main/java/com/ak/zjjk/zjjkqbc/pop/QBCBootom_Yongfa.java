package com.ak.zjjk.zjjkqbc.pop;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
 * 底部选择用法
 */
public class QBCBootom_Yongfa extends BasePopupWindow {

    public TextView content;
    BaseQuickAdapter<QBCUsageBean.ListBean, AutoViewHolder> adapter;
    IBCBootom_Yonfa mIBCBootom_Yonfa;

    public QBCBootom_Yongfa(Activity context, IBCBootom_Yonfa mIBCBootom_Yonfa) {
        super(context);
        this.mIBCBootom_Yonfa = mIBCBootom_Yonfa;
        new QBCKaichufang_Presenter(context).usage(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                adapter.setNewData(GsonUtils.getGson().fromJson(o.toString(), QBCUsageBean.class).getList());
            }
        });
    }

    @Override
    public View onCreatePopupView() {
        View view = createPopupById(R.layout.qbc_pop_bootom_list);
        content = view.findViewById(R.id.content);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new BaseQuickAdapter<QBCUsageBean.ListBean, AutoViewHolder>(R.layout.qbc_pop_list_item, null) {
            @Override
            protected void convert(AutoViewHolder helper, QBCUsageBean.ListBean item) {
                helper.setText(R.id.name, item.getUsageName());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                dismiss();
                mIBCBootom_Yonfa.setData(adapter.getData().get(position));
            }
        });
        RecyclerView rv_pop = view.findViewById(R.id.rv_pop);
        rv_pop.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_pop.setAdapter(adapter);
        return view;
    }

    public interface IBCBootom_Yonfa {
        void setData(QBCUsageBean.ListBean mListBean);
    }
}
