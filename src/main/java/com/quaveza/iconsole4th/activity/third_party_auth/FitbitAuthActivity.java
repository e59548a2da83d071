/*
 * Runs the Fitbit sign-in page in a WebView and catches the redirect that carries the
 * authorization code. The page is loaded in onCreate, and every later navigation passes through
 * the inner client's shouldOverrideUrlLoading. When the app's redirect arrives, the code is sent
 * to CloudControl to get a refresh token. That token is then saved against the current user's
 * token. The activity closes on an error, on an empty code, or three seconds after a successful
 * save.
 */
package com.quaveza.iconsole4th.activity.third_party_auth;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FitbitAuthActivity extends BaseActivity {

    /**
     * Read once from the app's string resources when the class is initialized, so the app context
     * must already exist by then.
     */
    private final static String FITBIT_AUTH_REQUEST_URL = App.getAppContext().getString(R.string.fitbit_auth_url);

    private WebView webview;

    /**
     * Non-static inner class, so its callbacks can use the activity's inherited mHandler and
     * mContext.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Only the app's own redirect URL is handled here; for example, a URL ending in
            // ?code=abc gives "abc" as authString.
            if( url.startsWith("iconsoleplusfitbitauth") && url.contains("code") ) {
                String authString = Uri.parse(url).getQueryParameter("code");

                if( authString != null && authString.length() > 0 ) {

                    CloudControl.requestFitbitRefreshToken(authString, new BSCallback() {

                        @Override
                        public void onSuccess(JsonElement jsonElement) {

                            JsonObject jsonResult   = jsonElement.getAsJsonObject();
                            // If the response has no refresh_token, nothing is saved and the
                            // activity stays open.
                            if( jsonResult != null && jsonResult.has("refresh_token") ) {
                                String refreshToken = jsonResult.get("refresh_token").getAsString();
                                // The null callback means the outcome of the save is not observed
                                // here.
                                CloudControl.saveFitbitRefreshToken(UserProfile.getUserProfile().getBsToekn(), refreshToken, null);

                                // The activity closes 3000 ms after the save request is issued,
                                // not after the save completes.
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
                            mContext.finish();
                        }
                    });

                }
                else {
                    mContext.finish();
                }
            }
            else {
                // Any other URL is loaded into the same WebView, so the user never leaves the
                // activity while signing in.
                view.loadUrl(url);
            }
            // Returning true in every branch stops the WebView from handling any navigation by
            // itself.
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
        setContentView(R.layout.activity_fitbit_auth);

        webview                         = findViewById(R.id.webview);
        WebSettings settings            = webview.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString("Mozilla/5.0 (X11;Linux86_64) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.34 Safari/534.24 iConsoleAndroid");
        settings.setJavaScriptEnabled(true);
        // The client is installed before the first load, so redirects from the sign-in page are
        // already caught.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(FITBIT_AUTH_REQUEST_URL);
    }
}
