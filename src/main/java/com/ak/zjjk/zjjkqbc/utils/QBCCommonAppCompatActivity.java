/*
 * Base activity that gives pages a no-data view, page counters, a lazily created loading dialog,
 * keyboard and window-alpha helpers, and opt-in EventBus registration. onDestroy closes the dialog
 * and unregisters from EventBus before calling the superclass, so subclasses that call
 * super.onDestroy get that cleanup.
 */
package com.ak.zjjk.zjjkqbc.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ak.zjjk.zjjkqbc.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 所有页面的基类。子类在 onCreate 里 setContentView 之后调用 initCreate()，
 * 依次执行 init → initView → initData → initListener。
 */
public abstract class QBCCommonAppCompatActivity extends AppCompatActivity {

    /**
     * pageIndex starts at 1; the size fields are plain instance values that a subclass can change.
     */
    public int pageIndex = 1;
    public int PAGE_SIZE = 10;
    public int ALL_PAGE_SIZE = 20;
    protected View noDataView;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so a page can attach it wherever it needs it.
        noDataView = View.inflate(this, R.layout.qbc_common_nodata, null);
    }

    public static void toActivity(@NonNull Context context, @NonNull Class<?> c) {
        Intent intent = new Intent(context, c);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected void initCreate() {
        init();
        initView();
        initData();
        initListener();
    }

    protected void init() {
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 注册 EventBus，onDestroy 时注销；没有 @Subscribe 方法的页面不注册
     */
    public void eventBusRegister() {
        // The isRegistered check makes repeated calls harmless. register throws EventBusException
        // when the class has no @Subscribe methods; that exception is caught and only printed.
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                e.printStackTrace();
            }
        }
    }

    public void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void showProgressDialog() {
        initProgressDialog();
        // Skips showing while the activity is finishing, when the dialog window could no longer
        // attach, and avoids a second show while one is already visible.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            // Uses the focused view's window token; with no focused view, the keyboard is left as
            // it is.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 设置窗口透明度，弹窗时变暗
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 1.0 is fully opaque; for example, 0.5 makes the whole window half transparent
        // until it is set back to 1.0.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps the dialog from outliving the window it is attached to.
        dismissProgressDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
