/*
 * Title bar view built from a layout file. The constructor looks up its child views, takes the
 * title from the android:text attribute in XML, and makes the back button act like the system back
 * key when the view sits in an Activity. The getters hand out the children so screens can change
 * their text, listeners and visibility themselves.
 */
package com.ak.zjjk.zjjkqbc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;

/**
 * 标题栏：左侧返回（关闭页面），中间标题（android:text），右侧文字/图标按钮（默认隐藏）
 */
public class QBCTitleView extends FrameLayout {

    private TextView backTv;
    private TextView tvTitle;
    private View rightViewGroup;
    private TextView rightTv;
    private ImageView rightIv;

    public QBCTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the layout under this FrameLayout, so the findViewById calls below
        // can find its views.
        LayoutInflater.from(context).inflate(R.layout.qbc_view_title, this, true);
        backTv = (TextView) findViewById(R.id.title_back);
        tvTitle = (TextView) findViewById(R.id.title_text);
        rightViewGroup = findViewById(R.id.title_right);
        rightTv = (TextView) findViewById(R.id.title_right_tv);
        rightIv = (ImageView) findViewById(R.id.title_right_iv);
        // Index 0 refers to android.R.attr.text, the only attribute requested; if it is missing
        // the result is null and the title stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        // TypedArray objects are pooled, so each one must be recycled after use.
        a.recycle();
        backTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context is not an Activity, such as a wrapped one, the back button does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public TextView getBackTv() {
        return backTv;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public View getRightViewGroup() {
        return rightViewGroup;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    public ImageView getRightIv() {
        return rightIv;
    }
}
