/*
 * Popup with a prompt text, one input box, a character counter and a confirm button. The views are
 * public fields set in onCreatePopupView, so the caller sets the prompt and handles the confirm
 * tap, while close only dismisses.
 */
package com.ak.zjjk.zjjkqbc.pop;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 填写名称的弹窗（最多 10 字，et_num 显示字数）
 */
public class QBCTianxieChufangPop extends BasePopupWindow {

    public TextView neirong;
    public EditText mEditText;
    public TextView et_num;
    public TextView queding;

    public QBCTianxieChufangPop(Activity context) {
        super(context);
    }

    @Override
    public View onCreatePopupView() {
        View view = createPopupById(R.layout.qbc_pop_tianxie);
        neirong = view.findViewById(R.id.neirong);
        mEditText = view.findViewById(R.id.mEditText);
        et_num = view.findViewById(R.id.et_num);
        queding = view.findViewById(R.id.queding);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; for example, typing four characters shows 4/10. Until the
                // first edit, the counter shows whatever text the layout gives it.
                et_num.setText(s.length() + "/10");
            }
        });
        return view;
    }
}
