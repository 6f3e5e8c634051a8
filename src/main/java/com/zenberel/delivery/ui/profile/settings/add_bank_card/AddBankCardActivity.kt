/*
 * Hosts a web view with JavaScript on and loads the page given in the intent. It checks each
 * navigation against the success and fail prefixes. A match finishes the activity with the result
 * the existing comment names, and any other navigation loads in the view.
 */
package com.zenberel.delivery.ui.profile.settings.add_bank_card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import base.BaseActivity

/**
 * The bank's card-binding page. The activity ends with RESULT_OK once the page goes to the success
 * address, and with RESULT_CANCELED once it goes to the failure address or the courier leaves.
 */
class AddBankCardActivity : BaseActivity() {

    companion object {
        /**
         * The same keys must be used in createIntent and read back in onCreate.
         */
        private const val EXTRA_URL = "extras.url"
        private const val EXTRA_SUCCESS_URL = "extras.success_url"
        private const val EXTRA_FAIL_URL = "extras.fail_url"

        fun createIntent(context: Context, url: String, successUrl: String, failUrl: String): Intent =
            Intent(context, AddBankCardActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SUCCESS_URL, successUrl)
                .putExtra(EXTRA_FAIL_URL, failUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val successUrl = intent.getStringExtra(EXTRA_SUCCESS_URL)
        val failUrl = intent.getStringExtra(EXTRA_FAIL_URL)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                return when {
                    // Matching is by prefix, so the success address followed by a query string
                    // still counts. Success is checked first, so a URL matching both prefixes
                    // gives RESULT_OK. A null or empty prefix is never matched.
                    !successUrl.isNullOrEmpty() && url.startsWith(successUrl) -> finishWith(Activity.RESULT_OK)
                    !failUrl.isNullOrEmpty() && url.startsWith(failUrl) -> finishWith(Activity.RESULT_CANCELED)
                    else -> false
                }
            }
        }
        setContentView(webView)
        // A missing page extra loads an empty string.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    /**
     * Returning true tells the web view not to load the matched address itself.
     */
    private fun finishWith(resultCode: Int): Boolean {
        setResult(resultCode)
        finish()
        return true
    }
}
