/*
 * Shows a coupon's details by loading its description as HTML into a WebView built at runtime. It
 * offers a button that opens the linked goods and one that shares the coupon to WeChat. initData
 * reads the coupon code and partner code from the intent and asks the presenter for the detail.
 * onSuccess stores the bean that the click handlers and share then read. The WebView is added to
 * htmlLin in code and torn down in onDestroy before the activity's own teardown.
 */
package com.calvalia.shopkeeper.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.base.BaseApp;
import com.calvalia.shopkeeper.bean.CouponDetailBean;
import com.calvalia.shopkeeper.presenter.TuoKeDetailP;
import com.calvalia.shopkeeper.utils.SpUtils;
import com.calvalia.shopkeeper.view.BottomDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class TuoKeDetailActivity extends BaseActivity<TuoKeDetailP> {
    @BindView(R.id.btn_use)
    Button btnUse;
    @BindView(R.id.btn_share)
    Button btnShare;

    private String actCode;
    private CouponDetailBean data;
    private String partnerCode;
    private BottomDialog shareDialog;
    @BindView(R.id.html_lin)
    LinearLayout htmlLin;
    private WebView webView;

    @Override
    public void initData() {
        setTitle("卡券详情");
        showLoading();
        actCode = getIntent().getStringExtra("id");
        partnerCode = getIntent().getStringExtra("partnerCode");

        getP().getData(actCode);
    }

    @Override
    public void initListener() {

    }

    /**
     * The bean is stored before the null check, so a null reply also clears an earlier one. The
     * share button shows only when getCount is non-zero, while the use button shows on every
     * non-null reply.
     */
    public void onSuccess(CouponDetailBean data) {
        this.data = data;
        if (data == null) {
            showToast("数据错误");
            return;
        }

        if (data.getCount() != 0)
            btnShare.setVisibility(View.VISIBLE);
        btnUse.setVisibility(View.VISIBLE);
        setWebView(data.getDescription());
    }


    /**
     * Each call creates a new WebView, appends it to htmlLin and stores it in webView for
     * onDestroy.
     */
    private void setWebView(String description) {

        webView = new WebView(this);
        //使用自带的webviewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Defers to the default handling, so the WebView itself follows links inside the
                // page.
                return super.shouldOverrideUrlLoading(view, request);
            }

            // 证书错误时拒绝加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        WebSettings settings = webView.getSettings();
        //支持JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        //支持本地文件
        settings.setAllowFileAccess(true);

        settings.setPluginState(WebSettings.PluginState.ON);
        // Text autosizing works together with the wide-viewport and overview settings below, so
        // the page fits the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        /*设置自适应屏幕，两者合用*/
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //允许混合内容
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // The markup is passed inline as text, with its charset, so "#" and "%" in it stay as they
        // are and non-ASCII text in the description decodes correctly.
        webView.loadDataWithBaseURL(null, getP().getHtmlData(description), "text/html", "utf-8", null);
        htmlLin.addView(webView);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from htmlLin and blanked before destroy. getParent is non-null
        // because setWebView always adds the view to htmlLin.
        if (webView != null) {
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuoke;
    }

    @OnClick({R.id.btn_use, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_use:
                // The goods code is everything after "goodsCode=", and the +10 skips those ten
                // characters. For example, "...?goodsCode=G42" yields "G42".
                if (data == null || data.getGoodsLink() == null || !data.getGoodsLink().contains("goodsCode"))
                    return;
                String link = data.getGoodsLink();
                String code = link.substring(link.indexOf("goodsCode=") + 10);
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                goActivity(GoodDetailActivity.class, bundle);
                break;

            case R.id.btn_share:
                // The share dialog is built once and reused. Both share buttons call share, which
                // picks the scene from the clicked button's id.
                if (shareDialog == null) {
                    shareDialog = new BottomDialog(this, R.layout.dialog_share);
                    shareDialog.setOnClickListener(R.id.btn_cancel, v -> shareDialog.dismiss());//设置点击事件
                    shareDialog.setOnClickListener(R.id.btn_share_wechat, this::share);
                    shareDialog.setOnClickListener(R.id.btn_share_friend, this::share);
                }
                shareDialog.show();
                break;
        }
    }

    public void share(View view) {
        if (BaseApp.getWxApi().isWXAppInstalled()) {
            // The friend button posts to the timeline scene; any other id, here the wechat button,
            // sends to a chat session.
            int scene = view.getId() == R.id.btn_share_friend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

            WXWebpageObject webpage = new WXWebpageObject();
            // The shared link carries the partner code from the intent, the coupon's act code and
            // the current user's code.
            webpage.webpageUrl = String.format("http://h5.shop.example/couponShare?partnerCode=%s&partnerCouponId=%s", partnerCode, data.getActCode()) + "&shareUserCode=" + SpUtils.getUserCode();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = data.getActName();
            msg.description = "金掌柜联盟商城卡券";
            showLoading();
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.user_logo);
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Uses the current time in milliseconds as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = scene;
            BaseApp.getWxApi().sendReq(req);
            shareDialog.dismiss();
        } else
            showToast("未安装微信");
    }

}
