/*
 * Quantity stepper built entirely in code. The constructor adds minus, a number-only edit box, a
 * unit label and plus, in that order, to a horizontal row. The buttons do nothing until setClick
 * attaches their handlers. The count lives only as text in the edit box: getCount reads it back,
 * setCount writes it, and mincount bounds the minus button.
 */
package com.ak.zjjk.zjjkqbc.utils;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减框：减号、数量、单位、加号；减号不低于最小值
 */
public class QBCAddEditTextView extends LinearLayout {

    private TextView mJian;
    private EditText mEditText;
    private TextView mDanwei;
    private TextView mJia;
    /**
     * Lowest value minus can reach; it defaults to 1 and is read at click time, so setMincount
     * works whether it is called before or after setClick.
     */
    private int mincount = 1;

    public QBCAddEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // button adds each view as soon as it is created, so the call order here fixes the
        // left-to-right order.
        mJian = button("－");
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setGravity(Gravity.CENTER);
        mEditText.setMinEms(2);
        addView(mEditText);
        mDanwei = new TextView(context);
        addView(mDanwei);
        mJia = button("＋");
    }

    private TextView button(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(18);
        tv.setPadding(24, 0, 24, 0);
        addView(tv);
        return tv;
    }

    /**
     * 单位
     */
    public void setcommon_type(String type) {
        mDanwei.setText(type);
    }

    /**
     * 加减按钮可点
     */
    public void setClick() {
        mJian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus only steps while above the minimum: with mincount 1, a count of 2 becomes
                // 1, and at 1 nothing happens.
                if (getCount() > mincount) {
                    setCount(getCount() - 1);
                }
            }
        });
        mJia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper bound, and text that does not parse counts as 0, so plus then
                // gives 1.
                setCount(getCount() + 1);
            }
        });
    }

    /**
     * 当前数量，空或非数字为 0
     */
    public int getCount() {
        try {
            // Digit strings beyond int range also fail to parse and yield 0, like empty text.
            return Integer.parseInt(mEditText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setCount(int count) {
        mEditText.setText(String.valueOf(count));
    }

    public void setMincount(int mincount) {
        this.mincount = mincount;
    }

    public EditText getmEditText() {
        return mEditText;
    }
}
