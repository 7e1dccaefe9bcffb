/*
 * A horizontal row, built in code, of a numeric dose field followed by a fixed unit label; callers
 * read and write the dose through getmEditText.
 */
package com.ak.zjjk.zjjkqbc.utils;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 中药剂量输入框：整数克数，后接单位 g
 */
public class QBCZhongyaoAddEditTextView extends LinearLayout {

    private EditText mEditText;

    public QBCZhongyaoAddEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        // TYPE_CLASS_NUMBER alone allows only digits, with no sign or decimal point, so doses are
        // whole grams.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setGravity(Gravity.CENTER);
        // A minimum width of three ems keeps the field a usable size while it is empty.
        mEditText.setMinEms(3);
        mEditText.setHint("剂量");
        addView(mEditText);
        TextView danwei = new TextView(context);
        danwei.setText("g");
        addView(danwei);
    }

    public EditText getmEditText() {
        return mEditText;
    }
}
