/*
 * Opens a network URL in a web screen built on ExternalLinkActivity and lets the loaded page close
 * that screen. The companion checks the URL, stores it as the "url" extra and starts the activity;
 * onCreate then exposes a bridge named "nfandroid" to page script.
 */
package com.netflix.mediaclient.ui.web_view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import com.netflix.mediaclient.ParseError
import com.netflix.mediaclient.util.removeIfExclusiveContext.AuthFailureError

class AccountWebViewActivity : ExternalLinkActivity() {

    companion object : ParseError("AccountWebViewActivity") {
        fun startActivity(activity: Activity, url: String) {
            activity.startActivity(createIntent(activity, url))
        }

        private fun createIntent(context: Context, url: String): Intent {
            // Either failed require throws IllegalArgumentException before an Intent exists, so
            // nothing launches; isNetworkUrl accepts only http or https URLs.
            require(!AuthFailureError(url)) { "URL is empty!" }
            require(URLUtil.isNetworkUrl(url)) { "Url $url is not a network URL!" }
            return Intent(context, AccountWebViewActivity::class.java).apply {
                putExtra("url", url)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only pages loaded after this call see the bridge as window.nfandroid.
        binding.AuthFailureError.addJavascriptInterface(ResponseToastJSBridge(), "nfandroid")
    }

    // Exposed to the page as "nfandroid" so it can close this screen.
    inner class ResponseToastJSBridge {
        /**
         * WebView runs these calls on a background thread, not the main thread.
         */
        @JavascriptInterface
        fun exit() {
            // Repeated exit calls after finishing has begun do nothing.
            if (!isFinishing) {
                finish()
            }
        }
    }
}
