/*
 * Collects health-reminder text, hands it to the chat as a message event and then closes. The text
 * is wrapped in a QBCJKTXBean, serialized to JSON and posted on the default EventBus as SendIMMSG
 * with type "jiankangtixing". The actual sending is up to whoever subscribes to that event.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.remind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCJKTXBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.github.lazylibrary.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 健康提醒：填写提醒内容，发送后作为卡片发到当前聊天
 */
public class QBCRemindActivity extends QBCCommonAppCompatActivity {

    QBCTitleView titleView;
    EditText etContent;

    /**
     * Starts whatever class is passed in, which need not be this one.
     */
    public static void toActivityQBCRemindActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_remind);
        titleView = (QBCTitleView) findViewById(R.id.title_view);
        etContent = (EditText) findViewById(R.id.et_content);
        initCreate();
    }

    @Override
    protected void initView() {
        // The right slot of the title bar becomes the send button.
        titleView.getRightViewGroup().setVisibility(View.VISIBLE);
        titleView.getRightTv().setVisibility(View.VISIBLE);
        titleView.getRightTv().setText("发送");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The listener sits on the whole right group, so a tap anywhere in it sends, not only a
        // tap on the text.
        titleView.getRightViewGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is what gets sent; blank input is refused with a toast, and
                // nothing is posted.
                String content = etContent.getText().toString().trim();
                if (StringUtils.isBlank(content)) {
                    ToastCenterUtils.toastCentershow("请填写提醒内容");
                    return;
                }
                QBCJKTXBean mQBCJKTXBean = new QBCJKTXBean();
                mQBCJKTXBean.content = content;
                EventBus.getDefault().post(new QBCEvent.SendIMMSG(GsonUtils.getGson().toJson(mQBCJKTXBean), "jiankangtixing"));
                finish();
            }
        });
    }
}
