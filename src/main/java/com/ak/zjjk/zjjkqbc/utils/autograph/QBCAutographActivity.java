/*
 * Screen where the user signs by hand and saves the signature as the seal image of their
 * certificate. On start it fetches the certificate info. Saving sends the drawing as a base64 PNG,
 * adding a seal when none is stored and updating it otherwise, then closes the screen on success.
 * The nested view records finger strokes as one path and renders itself into that image.
 */
package com.ak.zjjk.zjjkqbc.utils.autograph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCagetByUserBean;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCasealaddBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCNewYwqUtils;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCNewYwq_Presenter;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.github.lazylibrary.util.StringUtils;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;

/**
 * 设置签章：手写签名，保存为证书的签章图片（已有签章则修改）
 */
public class QBCAutographActivity extends QBCCommonAppCompatActivity {

    QBCAutographView autograph_view;
    /**
     * Null until the certificate lookup succeeds, and save refuses to run before then.
     */
    QBCCagetByUserBean mQBCCagetByUserBean;
    QBCNewYwq_Presenter mQBCNewYwq_Presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_autograph);
        // initCreate runs after setContentView, so initView can find the views in the layout.
        initCreate();
    }

    @Override
    protected void initView() {
        autograph_view = findViewById(R.id.autograph_view);
    }

    @Override
    protected void initData() {
        mQBCNewYwq_Presenter = new QBCNewYwq_Presenter(this);
        // The dialog covers the screen while the certificate lookup runs, and the callback
        // dismisses it on both success and failure.
        showProgressDialog();
        QBCNewYwqUtils.onlyexistsCertSeal(this, new QBCNewYwqUtils.QBCCaCallBack() {
            @Override
            public void CallBack(int code, String resultStr) {
                dismissProgressDialog();
                if (code == QBCNewYwqUtils.ok) {
                    // On success the result string is JSON, parsed here into the certificate bean.
                    mQBCCagetByUserBean = GsonUtils.getGson().fromJson(resultStr, QBCCagetByUserBean.class);
                } else {
                    // On failure the message is shown and the bean stays null, so a later save
                    // reports a missing certificate id.
                    ToastCenterUtils.toastCentershow(resultStr);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.autograph_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autograph_view.clear();
            }
        });
        findViewById(R.id.autograph_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Both checks run before any request, so no empty seal and no seal without a certificate
        // is sent.
        if (mQBCCagetByUserBean == null) {
            ToastCenterUtils.toastCentershow("证书id为空");
            return;
        }
        if (autograph_view.isEmpty()) {
            ToastCenterUtils.toastCentershow("请先签名");
            return;
        }
        QBCCasealaddBody body = new QBCCasealaddBody();
        body.certSubjectId = mQBCCagetByUserBean.getCertSubjectId();
        // The whole view, background included, is captured at its current size.
        body.sealInfo = autograph_view.toBase64();
        // One subscriber serves both add and update; either outcome closes the dialog opened just
        // below, and success also ends the screen.
        SubscriberNetWork<Object> subscriber = new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow("签章设置成功");
                finish();
            }
        };
        showProgressDialog();
        // A null or blank stored seal means none exists yet, so a new seal is added; otherwise the
        // existing one is replaced.
        Object sealInfo = mQBCCagetByUserBean.getSealInfo();
        if (sealInfo == null || StringUtils.isBlank(sealInfo.toString())) {
            mQBCNewYwq_Presenter.sealadd(body, subscriber);
        } else {
            mQBCNewYwq_Presenter.sealupdate(body, subscriber);
        }
    }

    /**
     * 手写板
     */
    public static class QBCAutographView extends View {
        /**
         * Every stroke is added to this one path, so clear must reset the path to remove them all.
         */
        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Becomes false only on a move, so a bare tap leaves the pad counting as empty.
         */
        private boolean empty = true;

        public QBCAutographView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(6);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Down starts a new stroke without drawing a line and move extends it; any other
                // action only redraws.
                mPath.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                mPath.lineTo(event.getX(), event.getY());
                empty = false;
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }

        public boolean isEmpty() {
            return empty;
        }

        public void clear() {
            mPath.reset();
            empty = true;
            invalidate();
        }

        public String toBase64() {
            // The bitmap is at least 1x1 because createBitmap fails on a zero size, which the view
            // has before layout.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // NO_WRAP keeps the base64 text on one line, with no line breaks inside the request
            // field.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }
}
