/*
 * Shows a web page from the url extra in a WebView built in code and placed in webLin, with the
 * title extra as the screen title. Back steps through the page history before leaving, and
 * onDestroy detaches and destroys the WebView.
 */
package com.calvalia.shopkeeper.activity;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;

/**
 * 网页：extras url、title
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.web_lin)
    LinearLayout webLin;
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        // Building the WebView in code rather than in the layout lets onDestroy remove it from
        // webLin and destroy it explicitly.
        webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // A wide viewport with overview mode scales pages to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webLin.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = getIntent().getStringExtra("url");
        // Without a url the screen stays blank but still shows any title.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and only closes the screen when there is none
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Detached before destroy. The field is nulled so later calls such as onBackPressed
            // skip the WebView.
            webLin.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
