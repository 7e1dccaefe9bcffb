/*
 * Shows the logged-in user's name and phone from the stored user info and opens the edit screen
 * from one entry. The same initData fills the text when the screen is created and again on each
 * UpdateZuhu_Info event, so the name and phone follow changes to the stored info made elsewhere.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.main.myset.QBCXiuGaiActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：医生信息与设置入口
 */
public class QBCMyFragment extends QBCCommonFragment {
    TextView my_name;
    TextView my_phone;
    View my_xiugai;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are found before initCreate because initData and initListener use them.
        View view = inflater.inflate(R.layout.qbc_fragment_my, container, false);
        my_name = (TextView) view.findViewById(R.id.my_name);
        my_phone = (TextView) view.findViewById(R.id.my_phone);
        my_xiugai = view.findViewById(R.id.my_xiugai);
        initCreate();
        return view;
    }

    @Override
    protected void init() {
        // Without this registration UpdateZuhu_Info would never be called.
        eventBusRegister();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Reads the stored user info again on each call, so a repeat call shows any saved changes.
        QBCUserInfoBean userInfo = QBCUserInfoBean.getQBCUserInfoBean(getActivity());
        my_name.setText(userInfo.getRealName());
        my_phone.setText(userInfo.getPhone());
    }

    /**
     * 用户信息更新后重新显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateZuhu_Info(QBCEvent.UpdateZuhu_Info event) {
        initData();
    }

    @Override
    protected void initListener() {
        my_xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the edit screen with the fragment's host activity as the context.
                QBCCommonAppCompatActivity.toActivity(getActivity(), QBCXiuGaiActivity.class);
            }
        });
    }
}
