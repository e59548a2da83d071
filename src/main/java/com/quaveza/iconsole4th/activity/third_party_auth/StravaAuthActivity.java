/*
 * Runs the Strava authorization page in a WebView and turns the redirect back to the app into a
 * stored refresh token. onCreate loads the request URL, and the inner client then checks every
 * navigation. Redirects aimed at the app are handled in the activity, while pages on strava.com
 * load normally. A code is exchanged through CloudControl only if the redirect also lists all
 * three required scopes. If any scope is missing, the user is told to allow every permission, and
 * the activity closes when they confirm.
 */
package com.quaveza.iconsole4th.activity.third_party_auth;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class StravaAuthActivity extends BaseActivity {

    /**
     * Resolved once from string resources when the class is initialized.
     */
    private final static String STRAVA_AUTH_REQUEST_URL = App.getAppContext().getString(R.string.strava_auth_url);

    private WebView webview;

    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A URL that mentions both "iconsole" and "strava" but is not on strava.com is treated
            // as the redirect back to the app. Every other URL falls through to loadUrl below.
            if( url.contains("iconsole") && url.contains("strava") && !url.contains("strava.com") ) {
                // A matching redirect that has no code is neither loaded nor handled, so the
                // current page stays shown.
                if( url.contains("code") ) {
                    // The scope check is a plain substring test on the whole URL. A redirect that
                    // grants only some of the scopes goes to the permission dialog instead of the
                    // token exchange.
                    if(url.contains("read") && url.contains("activity:write") && url.contains("activity:read_all") ) {
                        String authString   = Uri.parse(url).getQueryParameter("code");

                        if( authString != null && authString.length() > 0 ) {

                            CloudControl.requestStravaRefreshToken(authString, new BSCallback() {

                                @Override
                                public void onSuccess(JsonElement jsonElement) {

                                    JsonObject jsonResult   = jsonElement.getAsJsonObject();
                                    // The refresh token is saved under the current user's token
                                    // only when the exchange response contains refresh_token.
                                    if( jsonResult != null && jsonResult.has("refresh_token") ) {
                                        String refreshToken = jsonResult.get("refresh_token").getAsString();
                                        CloudControl.saveStravaRefreshToken(UserProfile.getUserProfile().getBsToekn(), refreshToken, null);

                                        // The activity closes after a 3000 ms delay, whatever the
                                        // result of the save call.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mContext.finish();
                                            }
                                        }, 3000);
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    // Any failure in the exchange closes the activity at once.
                                    mContext.finish();
                                }
                            });

                        }
                    }
                    else {
                        // The activity closes only through the OK button, so the user sees why
                        // authorization did not finish.
                        new AlertDialog.Builder(mContext)
                                .setMessage(getString(R.string.str_stravaauth__allow_all_permissions))
                                .setPositiveButton(R.string.strOK, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        mContext.finish();
                                    }
                                })
                                .create()
                                .show();
                    }
                }
            }
            else {
                view.loadUrl(url);
            }
            // Returning true means the WebView never navigates on its own; only the loadUrl above
            // moves it.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strava_auth);

        webview                         = findViewById(R.id.webview);
        WebSettings settings            = webview.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString("Mozilla/5.0 (X11;Linux86_64) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.34 Safari/534.24 iConsoleAndroid");
        settings.setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(STRAVA_AUTH_REQUEST_URL);

    }
}
