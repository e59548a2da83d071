/*
 * Carries out an authorization-code sign-in in a WebView: onCreate loads the authorization URL
 * from a string resource, and the inner WebViewClient watches each navigation. A redirect whose
 * scheme starts with iconsolepluswahooauth is treated as the callback, and its code query
 * parameter is inserted into the token URL template and sent through CloudControl. When the
 * response contains refresh_token, the token is stored and finish is called on mContext after
 * three seconds; an error response calls it immediately. All other URLs keep loading in the same
 * WebView.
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
import com.quaveza.iconsole4th.databinding.ActivityWahooAuthBinding
import com.quaveza.iconsole4th.interfaces.BSCallback

import com.google.gson.JsonElement

class WahooAuthActivity : BaseActivity() {
    private lateinit var binding: ActivityWahooAuthBinding
    private lateinit var webview: WebView
    /**
     * Resolved via the app-wide context as soon as the activity instance is created, ahead of
     * onCreate.
     */
    private val WAHOO_AUTH_REQUEST_URL = App.getAppContext().getString(R.string.wahoo_auth_url)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWahooAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        webview = binding.webview
        webview.settings.apply {
            builtInZoomControls = false
            loadWithOverviewMode = true
            domStorageEnabled = true
            userAgentString = "Mozilla/5.0 (X11;Linux86_64) AppleWebKit/534.24 (KHTML, like Gecko) Chrome/11.0.696.34 Safari/534.24 iConsoleAndroid"
            javaScriptEnabled = true
        }

        // Setting the client before loadUrl means redirects from the initial page are already
        // routed through shouldOverrideUrlLoading.
        webview.webViewClient = WebViewClient()
        webview.loadUrl(WAHOO_AUTH_REQUEST_URL)
    }

    inner class WebViewClient: android.webkit.WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Every path returns true, so the WebView never loads a URL on its own: non-callback URLs
         * are reloaded explicitly below, and callback URLs are handled here and never displayed.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val uri = request?.url
            uri?.let {
                uri.scheme?.let {
                    // scheme was null-checked by the surrounding let, so the !! here cannot fail.
                    if (uri.scheme!!.startsWith("iconsolepluswahooauth")) {
                        // Without a code parameter no token request is made, yet the callback URL
                        // is still consumed by the return true below.
                        uri.getQueryParameter("code")?.let {
                            val TOKEN_REQUEST_URL = App.getAppContext().getString(R.string.wahoo_token_url)
                            // Each c_o_d_e placeholder in the token URL template is swapped for
                            // the received code, and the code is also handed over as a separate
                            // argument.
                            CloudControl.requestWahooRefreshToken(TOKEN_REQUEST_URL.replace("c_o_d_e", it), it, object : BSCallback() {
                                override fun onSuccess(jsonElement: JsonElement?) {
                                    jsonElement?.asJsonObject?.let { jsonObject ->
                                        if (jsonObject.has("refresh_token")) {
                                            CloudControl.saveWahooRefreshToken(jsonObject["refresh_token"].asString, null)
                                            // Closing is delayed by 3000 ms through mHandler
                                            // instead of happening at once.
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
                // Handles any URL whose scheme is null or not the callback scheme by loading it in
                // this WebView.
                view?.loadUrl(uri.toString())
            }
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }
    }
}
