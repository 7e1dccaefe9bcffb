/*
 * Base fragment that gives subclasses a fixed setup order and shared UI helpers. A subclass calls
 * initCreate once its views exist, and that runs init, initView, initData and initListener in that
 * order. The fragment also owns one loading dialog built on first use, an EventBus registration
 * guarded against registering twice, and a keyboard hider. onDestroy closes the dialog and drops
 * the registration, so neither outlives the fragment.
 */
package com.ak.zjjk.zjjkqbc.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ak.zjjk.zjjkqbc.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 所有 Fragment 的基类。子类在 onCreateView 里找到控件后调用 initCreate()。
 */
public abstract class QBCCommonFragment extends Fragment {

    /**
     * Paging state for subclasses: pageIndex starts at page 1, and PAGE_SIZE is static, so every
     * instance shares one value.
     */
    public int pageIndex = 1;
    public static int PAGE_SIZE = 10;
    public int ALL_PAGE_SIZE = 20;
    protected View noDataView;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so it is not attached anywhere yet, and it is ready before
        // onCreateView runs.
        noDataView = View.inflate(getContext(), R.layout.qbc_common_nodata, null);
    }

    /**
     * initView runs before initData and initListener, so both of those can use the views it looks
     * up.
     */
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

    public void eventBusRegister() {
        // The isRegistered check makes repeated calls harmless; a failed register is only logged,
        // and the fragment stays unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                e.printStackTrace();
            }
        }
    }

    public void showProgressDialog() {
        // No dialog is shown once the activity is gone or finishing, because a dialog needs a live
        // window.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog is created once and then reused, and touching outside it does not close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed here so it does not keep its window after the fragment is
        // destroyed.
        dismissProgressDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
