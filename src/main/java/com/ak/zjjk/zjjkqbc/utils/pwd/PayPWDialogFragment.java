/*
 * Shows an alert dialog with one numeric password field capped at 6 digits. When the sixth digit
 * arrives the dialog closes and the text goes to the complete listener. Any other close (cancel
 * button, back, outside tap) reaches onDismiss and calls the cancel listener. The completed flag
 * links the two paths so each close reports one outcome.
 */
package com.ak.zjjk.zjjkqbc.utils.pwd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;

/**
 * 输入 6 位签名密码的对话框：输满 6 位即回调 onComplete，取消回调 onCancel
 */
public class PayPWDialogFragment extends DialogFragment {

    private OnCancelListener mOnCancelListener;
    private OnCompleteListener mOnCompleteListener;
    /**
     * Set before dismiss, so onDismiss can tell that the close came from completion.
     */
    private boolean completed = false;

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnCompleteListener {
        void onComplete(String content);
    }

    public static PayPWDialogFragment newInstance() {
        return new PayPWDialogFragment();
    }

    public PayPWDialogFragment setOnCancelListener(OnCancelListener listener) {
        mOnCancelListener = listener;
        return this;
    }

    public PayPWDialogFragment setOnCompleteListener(OnCompleteListener listener) {
        mOnCompleteListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText pwd = new EditText(getActivity());
        pwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // LengthFilter stops input at 6 characters, so a length of 6 is the only full state.
        pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        pwd.setGravity(Gravity.CENTER);
        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag keeps a later edit that is again 6 long from reporting twice.
                if (s.length() == 6 && !completed) {
                    completed = true;
                    // Dismissing goes through onDismiss, which sees completed already true and
                    // skips onCancel.
                    dismiss();
                    if (mOnCompleteListener != null) {
                        mOnCompleteListener.onComplete(s.toString());
                    }
                }
            }
        });
        // A null listener on the cancel button still closes the dialog, which then ends in
        // onDismiss as a cancel.
        return new AlertDialog.Builder(getActivity())
                .setTitle("请输入签名密码")
                .setView(pwd)
                .setNegativeButton("取消", null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!completed && mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
    }
}
