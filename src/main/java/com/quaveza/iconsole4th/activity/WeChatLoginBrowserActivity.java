package com.quaveza.iconsole4th.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.databinding.ActivityWechatLoginBrowserBinding;
import com.quaveza.icp4th.wxapi.WXEntryActivity;

/**
 * WeChat sign-in for tablets, where the WeChat app is usually missing: the web login page (QR
 * code) runs in a WebView. When the page ends on a URL carrying jwt_token and renew_token (the
 * same query parameters that LoginActivity reads from its intent's data), the tokens go back to
 * LoginActivity as String extras "jwt_token", "renew_token" and "type" with RESULT_OK. Leaving
 * without them returns RESULT_CANCELED.
 */
public class WeChatLoginBrowserActivity extends BaseActivity {

    public static final String EXTRA_JWT_TOKEN = "jwt_token";
    public static final String EXTRA_RENEW_TOKEN = "renew_token";
    public static final String EXTRA_TYPE = "type";

    private ActivityWechatLoginBrowserBinding binding;
    private boolean bFinished = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWechatLoginBrowserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setResult(Activity.RESULT_CANCELED);

        WebSettings settings = binding.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        binding.webview.setWebViewClient(new LoginWebViewClient());

        binding.webview.loadUrl(getLoginUrl());
    }

    /** The login page of the cloud, told which WeChat app signs in. */
    private String getLoginUrl() {
        return Uri.parse(getString(R.string.wechat_login_web_url)).buildUpon()
                .appendQueryParameter("appid", WXEntryActivity.getAppID())
                .appendQueryParameter("state", String.valueOf(System.currentTimeMillis()))
                .build().toString();
    }

    /**
     * Returns true when the URL carried the tokens and the screen is closing with them.
     */
    boolean handleUrl(String url) {
        if (url == null || bFinished)
            return bFinished;
        Uri uri = Uri.parse(url);
        if (uri.isOpaque())
            return false;
        String jwtToken = uri.getQueryParameter(EXTRA_JWT_TOKEN);
        String renewToken = uri.getQueryParameter(EXTRA_RENEW_TOKEN);
        if (jwtToken == null || renewToken == null || jwtToken.length() == 0 || renewToken.length() == 0)
            return false;

        String type = uri.getQueryParameter(EXTRA_TYPE);
        Intent data = new Intent();
        data.putExtra(EXTRA_JWT_TOKEN, jwtToken);
        data.putExtra(EXTRA_RENEW_TOKEN, renewToken);
        data.putExtra(EXTRA_TYPE, type == null ? "wechat" : type);
        setResult(Activity.RESULT_OK, data);
        bFinished = true;
        binding.webview.stopLoading();
        finish();
        return true;
    }

    private class LoginWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A redirect the client was not asked about (e.g. a server-side 302) still shows here.
            if (!handleUrl(url))
                super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        binding.webview.stopLoading();
        binding.webview.destroy();
        super.onDestroy();
    }
}
