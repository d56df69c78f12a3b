/*
 * Shows one web page: the address comes from the "loadUrl" extra and the title from "from". A
 * non-cancelable loading dialog is shown while the page loads through WebPageClient, which is
 * given this activity. finish clears the window's views before closing, and onDestroy dismisses
 * the dialog and then pauses, empties and destroys the WebView.
 */
package com.zk.libthirdsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cromepro.browser.easybrowser.R;

import app.promo.DebugLog;
import app.promo.WebBackListener;
import app.promo.WebCloseListener;
import app.promo.WebPageClient;

public class WebViewActivity extends Activity {

    public WebView webView;
    public String url;
    /**
     * 显示加载
     */
    public Dialog loadingDialog;

    @Override
    public void finish() {
        // Emptying the decor view detaches the WebView and the other content from the window
        // before the activity closes.
        ViewGroup groupView = (ViewGroup) this.getWindow().getDecorView();
        if (groupView != null) {
            groupView.removeAllViews();
        }
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String from = null;
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            TextView tv_title_middle = findViewById(R.id.tv_title_middle);
            tv_title_middle.setText(from);
            url = getIntent().getStringExtra("loadUrl");
        }

        findViewById(R.id.iv_left_icon).setOnClickListener(new WebCloseListener(this));
        findViewById(R.id.tv_title_middle).setOnClickListener(new WebBackListener(this));
        webView = findViewById(R.id.my_webview); // 实例化WebView对象
        WebSettings webSettings = webView.getSettings();
        // Enables scripts, file access, pinch zoom and automatic image loading; wide viewport plus
        // overview mode scales the page to fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // On a new instance the field is still null, so the dialog is normally built in the else
        // branch.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = new Dialog(WebViewActivity.this);
            View view = getLayoutInflater().inflate(R.layout.dialog_loading_wm, null);
            // Touching outside cannot close it, and the title bar is removed before
            // setContentView, as Dialog requires.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(view);
            loadingDialog.show();
        }

        webView.setWebViewClient(new WebPageClient(this));
        DebugLog.getInstance().debug("WebViewActivity", "initView() --> loadWebView:" + url);
        // With a missing or empty address no page is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url); // 加载网页
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing before dropping the reference keeps the dialog's window from outliving the
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // The order is pause, detach children, then destroy; any exception is logged so teardown
        // errors don't crash onDestroy.
        try {
            if (webView != null) {
                webView.onPause();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
