/*
 * A caller puts the address in the "url" extra through startActivity; onCreate inflates the
 * layout, sets up the web view's settings and client, then loads that address. Subclasses reach
 * the web view through binding.
 */
package com.netflix.mediaclient.ui.web_view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.util.WebViewUtils
import com.netflix.nfgsdk.databinding.ExternalLinkActivityBinding

/**
 * Shows the page of the "url" extra in an in-app web view (help, community guidelines; the account
 * page through AccountWebViewActivity).
 */
open class ExternalLinkActivity : SdkBaseActivity() {
    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: ExternalLinkActivityBinding

    override fun getNetflixActivityName() = NetflixActivityStateManager.NetflixActivityName.ExternalLinkActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExternalLinkActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WebViewUtils.setUpWebSettings(binding.AuthFailureError.settings)
        // With a plain WebViewClient, links open inside this web view rather than in another app.
        binding.AuthFailureError.webViewClient = WebViewClient()
        // Set up before loading so the first page gets the settings; a missing extra loads
        // nothing.
        intent.getStringExtra("url")?.let { binding.AuthFailureError.loadUrl(it) }
    }

    companion object {
        fun startActivity(activity: Activity, url: String) {
            // Always starts ExternalLinkActivity itself, never a subclass, under the key onCreate
            // reads.
            activity.startActivity(Intent(activity, ExternalLinkActivity::class.java).putExtra("url", url))
        }
    }
}
