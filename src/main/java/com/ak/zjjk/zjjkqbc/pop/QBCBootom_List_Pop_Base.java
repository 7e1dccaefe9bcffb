/*
 * Base for bottom single-choice lists: onCreatePopupView builds the title, the close button and an
 * initially empty list whose rows show getText of each item. A tap closes the popup and then
 * passes the item to onPick. Subclasses fill adapter with setNewData when their data arrives, so
 * adapter must already exist by then.
 */
package com.ak.zjjk.zjjkqbc.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import razerdp.basepopup.BasePopupWindow;

/**
 * 底部列表弹窗的基类：标题 content，点一项关闭弹窗并回调 onPick
 */
public abstract class QBCBootom_List_Pop_Base<T> extends BasePopupWindow {

    public TextView content;
    /**
     * Package-visible so subclasses in this package can load data into it; it stays null until
     * onCreatePopupView runs.
     */
    BaseQuickAdapter<T, AutoViewHolder> adapter;

    public QBCBootom_List_Pop_Base(Context context) {
        super(context);
    }

    /**
     * 列表项显示的文字
     */
    protected abstract String getText(T item);

    /**
     * 选中一项
     */
    protected abstract void onPick(T item);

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
        // Null data gives an empty list until a subclass supplies items.
        adapter = new BaseQuickAdapter<T, AutoViewHolder>(R.layout.qbc_pop_list_item, null) {
            @Override
            protected void convert(AutoViewHolder helper, T item) {
                helper.setText(R.id.name, getText(item));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // Dismissing first means onPick runs while the popup is already closing.
                dismiss();
                onPick(adapter.getData().get(position));
            }
        });
        RecyclerView rv_pop = view.findViewById(R.id.rv_pop);
        rv_pop.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_pop.setAdapter(adapter);
        return view;
    }
}
