/*
 * Lets the doctor write one quick reply, save it to the server and then close the screen. The
 * launcher serializes the bean to JSON in the "data" extra, and init() parses it back, so the
 * screen works on its own copy. A bean with a blank id is treated as new and saved through
 * quickreplyadd; a bean with any other id goes through quickreplymodify. Either way the bean's
 * sortNo is sent unchanged, so the position chosen by the caller is kept.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.github.lazylibrary.util.StringUtils;

//添加或修改一条快捷回复（带 id 为修改）
public class QBCKuaijieInputActivity extends QBCCommonAppCompatActivity {

    QBCTitleView titleView;
    EditText etContent;
    TextView tvSave;
    QBCMyKuaijiehuifuBean mBean;
    QBCKuaijiehuifu_Presenter mPresenter;

    /**
     * The caller decides between add and edit by whether the bean carries an id; the list screen
     * passes a fresh bean with only sortNo set for a new reply.
     */
    public static void toActivitywithCode(Activity activity, QBCMyKuaijiehuifuBean bean) {
        Intent intent = new Intent(activity, QBCKuaijieInputActivity.class);
        intent.putExtra("data", GsonUtils.getGson().toJson(bean));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_kuaijie_input);
        titleView = (QBCTitleView) findViewById(R.id.title_view);
        etContent = (EditText) findViewById(R.id.et_content);
        tvSave = (TextView) findViewById(R.id.tv_save);
        initCreate();
    }

    @Override
    protected void init() {
        mPresenter = new QBCKuaijiehuifu_Presenter(this);
        mBean = GsonUtils.getGson().fromJson(getIntent().getStringExtra("data"), QBCMyKuaijiehuifuBean.class);
    }

    @Override
    protected void initView() {
        // The title and the save branch below use the same blank-id test on the same bean, so they
        // agree.
        titleView.getTvTitle().setText(StringUtils.isBlank(mBean.id) ? "添加快捷回复" : "编辑快捷回复");
        if (!StringUtils.isBlank(mBean.getReplyContent())) {
            etContent.setText(mBean.getReplyContent());
        }
    }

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
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is what gets saved; input of only spaces counts as empty and is
                // refused before any request is made.
                String content = etContent.getText().toString().trim();
                if (StringUtils.isBlank(content)) {
                    ToastCenterUtils.toastCentershow(QBCKuaijieInputActivity.this, "请输入快捷回复内容");
                    return;
                }
                SubscriberNetWork<Object> subscriber = new SubscriberNetWork<Object>() {
                    @Override
                    public void showNetResult(Object o) {
                        // On success the screen closes, and the list screen reloads in onResume,
                        // so it shows the change.
                        dismissProgressDialog();
                        finish();
                    }

                    @Override
                    public void showErrorInfo(String s) {
                        // On failure the screen stays open with the text intact, so the doctor can
                        // retry.
                        dismissProgressDialog();
                        ToastCenterUtils.toastCentershow(QBCKuaijieInputActivity.this, s);
                    }
                };
                showProgressDialog();
                if (StringUtils.isBlank(mBean.id)) {
                    mPresenter.quickreplyadd(content, mBean.getSortNo(), subscriber);
                } else {
                    mPresenter.quickreplymodify(content, mBean.getSortNo(), mBean.id, subscriber);
                }
            }
        });
    }
}
