/*
 * Studio tab that shows a to-do count badge and six entry tiles, each opening another screen.
 * Views and the presenter are set up in onCreateView. The count is requested again on every
 * onResume: the scene codes are collected from the app menu config, the presenter is queried, and
 * the returned "count" is written into the badge. Click listeners only start activities and hold
 * no state.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.moban.QBCChufang_MobanActivity;
import com.ak.zjjk.zjjkqbc.activity.main.QBCAPPMenuBean;
import com.ak.zjjk.zjjkqbc.activity.main.QBCMain_Presenter;
import com.ak.zjjk.zjjkqbc.activity.main.task.QBCDaiBanTaskActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.chufang.QBCPrescriptionActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCCFauditActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.wenzhen.QBCInterrogationActivity;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.github.lazylibrary.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作室：待办任务（含待办数量）、问诊、处方审核、我的处方、服务管理、处方模板入口
 */
public class QBCStudioFragment extends QBCCommonFragment {

    /**
     * Entry tiles: to-do, consultation, audit, my prescriptions, services and templates.
     */
    View studio_daiban, studio_wenzhen, studio_shenfang, studio_chufang, studio_fuwu, studio_moban;
    /**
     * Badge text view. It keeps its previous text when a count request fails.
     */
    TextView studio_daiban_num;
    /**
     * Created in onCreateView with the host activity and reused for every count request.
     */
    QBCMain_Presenter mQBCMain_Presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        View view = inflater.inflate(R.layout.qbc_fragment_studio, container, false);
        mQBCMain_Presenter = new QBCMain_Presenter(getActivity());
        studio_daiban = view.findViewById(R.id.studio_daiban);
        studio_daiban_num = view.findViewById(R.id.studio_daiban_num);
        studio_wenzhen = view.findViewById(R.id.studio_wenzhen);
        studio_shenfang = view.findViewById(R.id.studio_shenfang);
        studio_chufang = view.findViewById(R.id.studio_chufang);
        studio_fuwu = view.findViewById(R.id.studio_fuwu);
        studio_moban = view.findViewById(R.id.studio_moban);
        initCreate();
        return view;
    }

    /**
     * Left empty because the view lookups happen in onCreateView above.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        // Re-queries the count on every resume, so the badge updates after returning from a screen
        // where tasks were handled.
        super.onResume();
        getDaibanCount();
    }

    /**
     * 待办数量：待办菜单（AN-D-P1）各子菜单场景的待办
     */
    public void getDaibanCount() {
        List<String> sences = new ArrayList<>();
        // A null QBCAppConfig.QBCAPPMenuBeans is treated as an empty menu list, so the loop runs
        // zero times.
        for (QBCAPPMenuBean menu : QBCAppConfig.QBCAPPMenuBeans == null ? new ArrayList<QBCAPPMenuBean>() : QBCAppConfig.QBCAPPMenuBeans) {
            if ("AN-D-P1".equals(menu.getResourceCode()) && menu.getChildren() != null) {
                for (QBCAPPMenuBean.ChildrenBean child : menu.getChildren()) {
                    String sence = QBCBeanUtil.getMenuSence(child);
                    // Blank scenes are skipped, and contains() drops duplicates while keeping
                    // first-seen order.
                    if (!StringUtils.isBlank(sence) && !sences.contains(sence)) {
                        sences.add(sence);
                    }
                }
            }
        }
        mQBCMain_Presenter.tddowcount(sences, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msg) {
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // The result's toString() is parsed as a JSON object. getString throws
                // JSONException if "count" is absent, and showNetResult declares that exception.
                studio_daiban_num.setText(new JSONObject(o.toString()).getString("count"));
            }
        });
    }

    @Override
    protected void initListener() {
        studio_daiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The to-do tile uses its own launcher method. The other tiles pass a target class
                // to a generic starter.
                QBCDaiBanTaskActivity.toActivitywithdata(getActivity());
            }
        });
        studio_wenzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QBCCommonAppCompatActivity.toActivity(getActivity(), QBCInterrogationActivity.class);
            }
        });
        studio_shenfang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QBCCFauditActivity.toActivityQBCCFauditActivity(getActivity(), QBCCFauditActivity.class);
            }
        });
        studio_chufang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QBCPrescriptionActivity.toActivityQBCPrescriptionActivity(getActivity(), QBCPrescriptionActivity.class);
            }
        });
        studio_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QBCServiceActivity.toActivityQBCServiceActivity(getActivity(), QBCServiceActivity.class);
            }
        });
        studio_moban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QBCCommonAppCompatActivity.toActivity(getActivity(), QBCChufang_MobanActivity.class);
            }
        });
    }
}
