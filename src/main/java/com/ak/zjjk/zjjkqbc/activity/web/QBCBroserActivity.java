/*
 * Hosts a web page in a WebView, loading the URL from the "BrowserUrl" extra and exposing a
 * JavaScript bridge named "qbc". The title bar takes the page's title once loading finishes and is
 * hidden when "isFragment" is "1". Through the bridge the page can read the launch parameters as
 * JSON, post a SendIMMSG event and close this screen, or open the patient list for a mass send.
 * Back presses walk the web history before leaving the activity.
 */
package com.ak.zjjk.zjjkqbc.activity.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx.QBCFuwuzhongxinListallActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.Map;

/**
 * H5 页面。extras：BrowserUrl 页面地址，type，PARAMS 参数，isFragment 为 "1" 时嵌入在其它页面里（不显示标题栏）
 */
public class QBCBroserActivity extends QBCCommonAppCompatActivity {
    QBCTitleView titleView;
    WebView webView;

    public static void toActivity(Context context, String url, String type, Map<String, Object> params) {
        Intent intent = new Intent(context, QBCBroserActivity.class);
        intent.putExtra("BrowserUrl", url);
        intent.putExtra("type", type);
        // The map is cast to Serializable, so callers must pass a map implementation that is
        // Serializable, such as HashMap, or this line throws ClassCastException.
        intent.putExtra("PARAMS", (Serializable) params);
        // A non-Activity context has no task to join, and starting an activity from it without
        // NEW_TASK fails.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_browser);
        titleView = (QBCTitleView) findViewById(R.id.title_view);
        webView = (WebView) findViewById(R.id.web_view);
        initCreate();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        // Only the exact string "1" hides the title bar; a missing extra keeps it visible.
        if ("1".equals(getIntent().getStringExtra("isFragment"))) {
            titleView.setVisibility(android.view.View.GONE);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Only methods marked @JavascriptInterface are visible to the page as window.qbc, and
        // WebView invokes them on its own bridge thread rather than the UI thread.
        webView.addJavascriptInterface(new QBCJsInterface(), "qbc");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A null title is skipped so the existing title text is kept.
                if (view.getTitle() != null) {
                    titleView.getTvTitle().setText(view.getTitle());
                }
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("BrowserUrl"));
    }

    @Override
    protected void initListener() {
    }

    /**
     * 页面里的 window.qbc：取打开页面时的参数，把卡片发到当前聊天，或选患者群发
     */
    public class QBCJsInterface {
        @JavascriptInterface
        public String getParams() {
            // If no PARAMS extra was passed, Gson serializes the null as the string "null".
            return GsonUtils.getGson().toJson(getIntent().getSerializableExtra("PARAMS"));
        }

        @JavascriptInterface
        public void sendIMMSG(String json, String type) {
            // The event carries the page's json and type as given; subscribers receive it through
            // EventBus.
            EventBus.getDefault().post(new QBCEvent.SendIMMSG(json, type));
            finish();
        }

        @JavascriptInterface
        public void massSend(String json, String messageType) {
            // The "1" and the page's json and messageType are passed through as launch arguments.
            QBCFuwuzhongxinListallActivity.toActivitywithType(QBCBroserActivity.this, "1", json, messageType);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the WebView's own history; only on its first page does it close
        // the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
