/*
 * Starts from an intent built by getIntent, whose three string extras give the address, the
 * toolbar title and the error text. onCreate reads them, wires the toolbar's navigation button to
 * finish, and either loads the address or restores the saved page. onSaveInstanceState stores the
 * web view's state so a recreated activity comes back to the same page.
 */
package com.zenberel.delivery.ui.web_view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.zenberel.delivery.R

/**
 * Shows one web page under a toolbar with the given title. When the page fails to load, the
 * given error message takes the page's place (an empty message keeps the page).
 */
class WebViewActivity : BaseActivity() {

    companion object {
        private const val EXTRA_URL = "extra.url"
        private const val EXTRA_TITLE = "extra.title"
        private const val EXTRA_ERROR_MESSAGE = "extra.error_message"

        /**
         * Returns the intent without launching it; start builds the same intent and launches it
         * directly.
         */
        @JvmStatic
        fun getIntent(context: Context, url: String, title: String, errorMessage: String): Intent =
            Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_ERROR_MESSAGE, errorMessage)

        @JvmStatic
        fun start(context: Context, url: String, title: String, errorMessage: String) {
            context.startActivity(getIntent(context, url, title, errorMessage))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        toolbar.setNavigationOnClickListener { finish() }
        val errorText = findViewById<TextView>(R.id.errorText)
        val errorMessage = intent.getStringExtra(EXTRA_ERROR_MESSAGE).orEmpty()
        val webView = findViewById<WebView>(R.id.webView)
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only a failure of the page itself swaps in the message; a failed image or script
                // inside a loaded page leaves the page shown.
                if (request.isForMainFrame && errorMessage.isNotEmpty()) {
                    errorText.text = errorMessage
                    errorText.visibility = View.VISIBLE
                    view.visibility = View.GONE
                }
            }
        }
        // A fresh start loads the address (an empty string when the extra is missing); on
        // recreation the saved state already holds the page, so the address is not loaded again.
        if (savedInstanceState == null) {
            webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<WebView>(R.id.webView).saveState(outState)
    }
}
