/*
 * Bottom popup that shows one dictionary's entries and returns the tapped entry to a callback. The
 * view and the empty adapter are built in onCreatePopupView. The caller then runs getdata with a
 * dictionary name, which fetches the entries and fills the adapter, and setContent sets the title.
 * Tapping an entry closes the popup before handing the bean over.
 */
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
import com.ak.zjjk.zjjkqbc.activity.studio.QBCCancel_listBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;

import razerdp.basepopup.BasePopupWindow;

/**
 * 底部选择一个字典项（按字典名加载）
 */
public class QBCBootom_Kaiyao_Pop_ALL extends BasePopupWindow {

    /**
     * Title view, assigned in onCreatePopupView and written by setContent.
     */
    TextView content;
    /**
     * Starts empty and receives entries only when getdata's request returns.
     */
    BaseQuickAdapter<QBCCancel_listBean, AutoViewHolder> adapter;
    IQBCBootom_Click mIQBCBootom_Click;

    public QBCBootom_Kaiyao_Pop_ALL(Activity context, IQBCBootom_Click mIQBCBootom_Click) {
        super(context);
        this.mIQBCBootom_Click = mIQBCBootom_Click;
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
        // Passing null data starts the list empty; each row shows the entry's dictValue.
        adapter = new BaseQuickAdapter<QBCCancel_listBean, AutoViewHolder>(R.layout.qbc_pop_list_item, null) {
            @Override
            protected void convert(AutoViewHolder helper, QBCCancel_listBean item) {
                helper.setText(R.id.name, item.getDictValue());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // Closes before notifying, and passes the adapter's own item at the tapped
                // position.
                dismiss();
                mIQBCBootom_Click.setData(adapter.getData().get(position));
            }
        });
        RecyclerView rv_pop = view.findViewById(R.id.rv_pop);
        rv_pop.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_pop.setAdapter(adapter);
        return view;
    }

    /**
     * 加载字典 dictName 的各项
     */
    public void getdata(String dictName) {
        // Each call starts a new request through the prescribing presenter. On success the
        // response string is parsed as a JSON array of entries and replaces the whole list; on
        // failure the error text is shown as a centered toast.
        new QBCKaichufang_Presenter(getContext()).cancel_list(dictName, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                List<QBCCancel_listBean> list = GsonUtils.getGson().fromJson(o.toString(), new TypeToken<List<QBCCancel_listBean>>() {
                }.getType());
                adapter.setNewData(list);
            }
        });
    }

    /**
     * 标题
     */
    public void setContent(String title) {
        // Needs the view to exist first, since content is only assigned in onCreatePopupView.
        content.setText(title);
    }

    public interface IQBCBootom_Click {
        void setData(QBCCancel_listBean bean);
    }
}
