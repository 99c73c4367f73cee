/*
 * Shows a page of the service in a WebView: with a title bar (action) or without one
 * (noTitleAction), with a temporary token that the page may ask for (noTitleTempTokenAction), or
 * for an order (noTitleOrderAction).
 */
package com.rallevel.loan.client.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.widget.CToolbar;

public class WebActivity extends BaseActivity {

    public WebView mWebView;
    public String mProductCode;
    public String mOrderId;
    private String mTempToken;

    public static void action(Context context, String url) {
        context.startActivity(intent(context, url).putExtra("title", true));
    }

    public static void noTitleAction(Context context, String url) {
        context.startActivity(intent(context, url));
    }

    public static void noTitleTempTokenAction(Context context, String url, String token) {
        context.startActivity(intent(context, url).putExtra("tempToken", token));
    }

    public static void noTitleOrderAction(Context context, String url, String orderNo) {
        context.startActivity(intent(context, url).putExtra("orderId", orderNo));
    }

    private static Intent intent(Context context, String url) {
        return new Intent(context, WebActivity.class).putExtra("url", url);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        mOrderId = getIntent().getStringExtra("orderId");
        mTempToken = getIntent().getStringExtra("tempToken");
        final CToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(getIntent().getBooleanExtra("title", false) ? View.VISIBLE : View.GONE);
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                toolbar.setTvTitle(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
