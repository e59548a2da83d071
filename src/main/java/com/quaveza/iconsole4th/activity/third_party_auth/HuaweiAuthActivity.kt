/*
 * Runs an authorization-code sign-in inside a WebView: onCreate loads the authorization URL from a
 * string resource, and the inner WebViewClient inspects every navigation. When a redirect's scheme
 * starts with the app's callback prefix, its code query parameter is put into the token URL
 * template and sent through CloudControl. A response holding refresh_token is saved, and finish is
 * called on mContext three seconds later; an error calls it at once. Every other URL is loaded by
 * the client into the same WebView.
 */
package com.quaveza.iconsole4th.activity.third_party_auth

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.quaveza.iconsole4th.App
import com.quaveza.iconsole4th.CloudControl
import com.quaveza.iconsole4th.R
import com.quaveza.iconsole4th.activity.BaseActivity
import com.quaveza.iconsole4th.databinding.ActivityHuaweiAuthBinding
import com.quaveza.iconsole4th.interfaces.BSCallback

import com.google.gson.JsonElement

class HuaweiAuthActivity : BaseActivity() {
    private lateinit var binding: ActivityHuaweiAuthBinding
    private lateinit var webview: WebView
    /**
     * Read through the app-wide context when the activity object is constructed, before onCreate
     * runs.
     */
    private val AUTH_REQUEST_URL = App.getAppContext().getString(R.string.huawei_auth_url)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHuaweiAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        webview = binding.webview
        webview.settings.apply {
            builtInZoomControls = false
            loadWithOverviewMode = true
            domStorageEnabled = true
            userAgentString = "Mozilla/5.0 (X11;Linux86_64) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.34 Safari/534.24 iConsoleAndroid"
            javaScriptEnabled = true
        }

        // The client is attached before the first load so that redirects from the very first page
        // also pass through shouldOverrideUrlLoading.
        webview.webViewClient = WebViewClient()
        webview.loadUrl(AUTH_REQUEST_URL)
    }

    inner class WebViewClient: android.webkit.WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Returns true on every path, so the WebView never navigates by itself: ordinary URLs are
         * loaded again through view.loadUrl below, while callback URLs are consumed without being
         * loaded.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val uri = request?.url
            uri?.let {
                uri.scheme?.let {
                    // The enclosing let guarantees scheme is non-null here, so the !! cannot
                    // throw.
                    if (uri.scheme!!.startsWith("com.huawei.apps")) {
                        // A callback URL without a code parameter sends no request but is still
                        // swallowed by the return below.
                        uri.getQueryParameter("code")?.let {
                            val TOKEN_REQUEST_URL = App.getAppContext().getString(R.string.huawei_token_url)
                            // Each c_o_d_e placeholder in the token URL template is replaced by
                            // the received code, which is also passed as a separate argument.
                            CloudControl.requestHuaweiRefreshToken(TOKEN_REQUEST_URL.replace("c_o_d_e", it), it, object : BSCallback() {
                                override fun onSuccess(jsonElement: JsonElement?) {
                                    jsonElement?.asJsonObject?.let { jsonObject ->
                                        if (jsonObject.has("refresh_token")) {
                                            CloudControl.saveHuaweiRefreshToken(jsonObject["refresh_token"].asString, null)
                                            // Finishing is posted on mHandler with a 3000 ms delay
                                            // rather than done straight away.
                                            mHandler.postDelayed({
                                                mContext.finish()
                                            }, 3000)
                                        }
                                    }
                                }

                                override fun onError(error: String?) {
                                    mContext.finish()
                                }
                            })
                        }
                        return true
                    }
                }
                // Reached when the scheme is null or is not the callback scheme; the URL is then
                // loaded inside this same WebView.
                view?.loadUrl(uri.toString())
            }
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }
    }
}
