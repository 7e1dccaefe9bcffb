/*
 * Bottom popup for picking a reason from a server dictionary, plus an optional remark, and passing
 * both to a callback. The constructor sets the title and starts loading the dictionary into the
 * adapter built by onCreatePopupView. Tapping a row only marks it as mSelected and recolors the
 * list; the confirm button builds a QBCCancelBody from the selection and the remark. Subclasses
 * pick their own title and dictionary through the package-private constructor.
 */
package com.ak.zjjk.zjjkqbc.pop;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCCancelBody;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCCancel_listBean;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCStudio_Presenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;

import razerdp.basepopup.BasePopupWindow;

/**
 * 底部弹窗：取消问诊，选一个原因（字典），可补充说明
 */
public class QBCBootom_onTask extends BasePopupWindow {

    public TextView close;
    TextView content;
    EditText et_remark;
    BaseQuickAdapter<QBCCancel_listBean, AutoViewHolder> adapter;
    /**
     * The chosen row, null until a row is tapped, and compared by reference when rows are colored.
     */
    QBCCancel_listBean mSelected;
    IQBCBootom_onTask mIQBCBootom_onTask;

    public QBCBootom_onTask(Activity context, IQBCBootom_onTask mIQBCBootom_onTask) {
        // Defaults to the consultation-cancel title and the CONSULT_CANCEL_REASON dictionary.
        this(context, mIQBCBootom_onTask, "取消问诊", "CONSULT_CANCEL_REASON");
    }

    QBCBootom_onTask(Activity context, IQBCBootom_onTask mIQBCBootom_onTask, String title, String dictName) {
        super(context);
        this.mIQBCBootom_onTask = mIQBCBootom_onTask;
        // content is assigned in onCreatePopupView, so this line relies on that having run inside
        // super(context); these fields have no initializers, which keeps the values set there from
        // being reset after super returns.
        content.setText(title);
        new QBCStudio_Presenter(context).cancel_list(dictName, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                List<QBCCancel_listBean> list = GsonUtils.getGson().fromJson(o.toString(), new TypeToken<List<QBCCancel_listBean>>() {
                }.getType());
                // Until this arrives the list is empty, so confirm can only show the prompt.
                adapter.setNewData(list);
            }
        });
    }

    @Override
    public View onCreatePopupView() {
        View view = createPopupById(R.layout.qbc_pop_bootom_reason);
        content = view.findViewById(R.id.content);
        et_remark = view.findViewById(R.id.et_remark);
        close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new BaseQuickAdapter<QBCCancel_listBean, AutoViewHolder>(R.layout.qbc_pop_list_item, null) {
            @Override
            protected void convert(AutoViewHolder helper, QBCCancel_listBean item) {
                helper.setText(R.id.name, item.getDictValue());
                // The tapped row shows in qbc_main and all others in text_color_333; the match is
                // by object identity.
                helper.setTextColor(R.id.name, mContext.getResources().getColor(item == mSelected ? R.color.qbc_main : R.color.text_color_333));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // Selecting does not close the popup; notifyDataSetChanged redraws every row,
                // which clears the previous highlight.
                mSelected = adapter.getData().get(position);
                adapter.notifyDataSetChanged();
            }
        });
        RecyclerView rv_pop = view.findViewById(R.id.rv_pop);
        rv_pop.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_pop.setAdapter(adapter);
        view.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming without a choice shows a prompt and keeps the popup open.
                if (mSelected == null) {
                    ToastCenterUtils.toastCentershow("请选择原因");
                    return;
                }
                QBCCancelBody qbcCancelBody = new QBCCancelBody();
                // For example, an entry with dictCode K and dictValue V gives cancelKey K and
                // cancelRemark V, while the trimmed remark text goes to cancelqitaRemark, empty if
                // nothing was typed.
                qbcCancelBody.cancelKey = mSelected.getDictCode();
                qbcCancelBody.cancelRemark = mSelected.getDictValue();
                qbcCancelBody.cancelqitaRemark = et_remark.getText().toString().trim();
                // Closes before handing the body to the callback.
                dismiss();
                mIQBCBootom_onTask.setOnIQBCBootom_onTask(qbcCancelBody);
            }
        });
        return view;
    }

    /**
     * 按服务类型显示标题：购药、发热、健康咨询为接单类
     */
    public void setserviceCode(String serviceCode) {
        // For any other code, including null, the title passed to the constructor stays.
        if ("MEDICATION_CONSULT".equals(serviceCode) || "FEVER_CONSULT".equals(serviceCode) || "HEALTH_CONSULT".equals(serviceCode)) {
            content.setText("拒绝接单");
        }
    }

    public interface IQBCBootom_onTask {
        void setOnIQBCBootom_onTask(QBCCancelBody qbcCancelBody);
    }
}
