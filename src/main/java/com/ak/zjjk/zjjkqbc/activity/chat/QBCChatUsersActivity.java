/*
 * Shows a read-only member list for a service plan. A caller passes the plan through
 * toActivitywithdata, which serializes it to JSON in the intent, and initView parses it back and
 * writes one line per person into a single text view. onCreate binds the title and text views,
 * then calls initCreate from QBCCommonAppCompatActivity; initView and initListener use those view
 * fields.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.github.lazylibrary.util.StringUtils;

//服务方案群聊的成员：患者与医生团队
public class QBCChatUsersActivity extends QBCCommonAppCompatActivity {

    QBCTitleView titleView;
    TextView tvUsers;
    QBCPlanuserlistbdBean mQBCPlanuserlistbdBean;

    public static void toActivitywithdata(Activity activity, QBCPlanuserlistbdBean bean) {
        Intent intent = new Intent(activity, QBCChatUsersActivity.class);
        // The bean travels as a JSON string, so this screen works on a parsed copy, and
        // QBCPlanuserlistbdBean needs to be neither Serializable nor Parcelable.
        intent.putExtra("data", GsonUtils.getGson().toJson(bean));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_chat_users);
        titleView = (QBCTitleView) findViewById(R.id.title_view);
        tvUsers = (TextView) findViewById(R.id.tv_users);
        initCreate();
    }

    @Override
    protected void initView() {
        titleView.getTvTitle().setText("群成员");
        // A missing extra makes fromJson return null, and the member text stays empty.
        mQBCPlanuserlistbdBean = GsonUtils.getGson().fromJson(getIntent().getStringExtra("data"), QBCPlanuserlistbdBean.class);
        StringBuilder users = new StringBuilder();
        if (mQBCPlanuserlistbdBean != null) {
            // Example: a patient with two doctors, one of them unnamed, gives a 患者： line and then
            // one 医生： line per doctor, the unnamed one showing its doctor id.
            users.append("患者：").append(StringUtils.isBlank(mQBCPlanuserlistbdBean.getServiceObjectName()) ? "" : mQBCPlanuserlistbdBean.getServiceObjectName());
            if (mQBCPlanuserlistbdBean.getDoctorTeamList() != null) {
                for (QBCPlanuserlistbdBean.DoctorTeamListBean doctor : mQBCPlanuserlistbdBean.getDoctorTeamList()) {
                    users.append("\n医生：").append(StringUtils.isBlank(doctor.doctorName) ? doctor.getDoctorId() : doctor.doctorName);
                }
            }
        }
        tvUsers.setText(users.toString());
    }

    /**
     * Left empty because all data arrives in the intent.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        titleView.getBackTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
