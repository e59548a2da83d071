/*
 * Builds its WebView in code, adds it to the root of the inflated layout, loads the "url" extra
 * and ties the view's history to the Back key; onDestroy releases the WebView. start is the way in
 * and puts the url into the extra that onCreate reads.
 */
package com.talrelia.screensender.sender.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaveza.iconsole4th.databinding.ActivityBrowserBinding;

/**
 * Shows a web page (the casting help) in a WebView; links open in the same view and Back goes
 * back through the pages before it closes the screen.
 */
public class WebActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";

    public WebView webView;

    /**
     * Callers may pass the application context, so the activity starts in a new task if needed.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBrowserBinding binding = ActivityBrowserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        binding.getRoot().addView(webView, new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a url the screen stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's own history first; only on its first page does the activity
        // close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Frees the WebView's resources; the field stays set, so the view must not be used
            // after this.
            webView.destroy();
        }
        super.onDestroy();
    }
}
