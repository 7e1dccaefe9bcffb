/*
 * Binds each prescription group row: a nested list of drug details, a note shown when any drug
 * runs seven days or more, an editable remark, and two clickable buttons. Every bind builds a
 * fresh QBCTianjiayaopin_xiangqingAdapter for the group's yaopinList and wires it so child clicks
 * inside it reach listener with both the group and drug positions. Focus changes on the remark
 * field reach edittextlistener with the row position and the EditText itself.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class QBCTianjiayaopinAdapter extends BaseQuickAdapter<QBCYaopinchufangRpBean, AutoViewHolder> {

    public QBCTianjiayaopinAdapter( List<QBCYaopinchufangRpBean> data) {
        super(R.layout.qbc_tianjiayaopin_item, data);
    }

    @Override
    protected void convert(final AutoViewHolder helper, QBCYaopinchufangRpBean item) {

        // Keeps this holder out of the recycle pool, so a holder carrying one group's nested list
        // and EditText listener is not rebound to a different group.
        helper.setIsRecyclable(false);

        // Hidden first and then shown by the loop, so a group whose drugs all run under seven days
        // clears a note left from an earlier bind.
        helper.setGone(R.id.shuoming_tv,false);
        if ( item.yaopinList != null) {
            for(int ke=0;ke< item.yaopinList.size();ke++){

                String physicDaysstr = item.yaopinList.get(ke).getPhysicDays();
                int physicDays = 0;
                try {
                    // A null or non-numeric day count throws and is swallowed, leaving 0, so "7"
                    // shows the note while "" or "abc" does not.
                    physicDays = Integer.parseInt(physicDaysstr);
                } catch (Exception e) {
                }
                if (physicDays >= 7) {
                    helper.setGone(R.id.shuoming_tv,true);
                }

            }
        }



        RecyclerView mRecyclerView = helper.getView(R.id.yaopinrv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final QBCTianjiayaopin_xiangqingAdapter mQBCTianjiayaopinAdapter = new QBCTianjiayaopin_xiangqingAdapter( item.yaopinList);
        mRecyclerView.setAdapter(mQBCTianjiayaopinAdapter);
        //嵌套点击
        mQBCTianjiayaopinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The group position is read from the holder at click time rather than stored
                    // at bind, so it follows the row's current place.
                    listener.OnItemYaopinItemClickListener(helper.getPosition(), position, view);
                }
            }
        });

        // These two ids go to this adapter's own item child click listener, apart from the nested
        // drug clicks.
        helper.addOnClickListener(R.id.content_tv);
        helper.addOnClickListener(R.id.kuaisukaifang);


        final EditText mEditText = helper.getView(R.id.buchongshuoming_tv);
        // No text watcher is attached; the focus callback passes the EditText so the receiver can
        // read the typed remark.
        mEditText.setText(item.content);

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View mView, boolean hasFocus) {

                if (edittextlistener != null) {
                    edittextlistener.OnEdittextClickListener(helper.getPosition(), hasFocus, mEditText);
                }

            }
        });
    }

    OnItemYaopinItemClickListener listener;

    public void setOnItemYaopinItemClickListener(OnItemYaopinItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemYaopinItemClickListener {
        void OnItemYaopinItemClickListener(int parentPosition, int position, View view);
    }

    OnEdittextClickListener edittextlistener;

    public void setOnEdittextClickListener(OnEdittextClickListener listener) {
        this.edittextlistener = listener;
    }


    public interface OnEdittextClickListener {
        void OnEdittextClickListener(int position, boolean hasFocus, View view);
    }





}
