package com.ak.zjjk.zjjkqbc.activity.studio;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.studio.chufang.QBCPrescriptionActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCCFauditActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.wenzhen.QBCInterrogationActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;

/**
 * 工作室：问诊、处方审核、我的处方、服务管理入口
 */
public class QBCStudioFragment extends QBCCommonFragment {

    View studio_wenzhen, studio_shenfang, studio_chufang, studio_fuwu;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qbc_fragment_studio, container, false);
        studio_wenzhen = view.findViewById(R.id.studio_wenzhen);
        studio_shenfang = view.findViewById(R.id.studio_shenfang);
        studio_chufang = view.findViewById(R.id.studio_chufang);
        studio_fuwu = view.findViewById(R.id.studio_fuwu);
        initCreate();
        return view;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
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
    }
}
