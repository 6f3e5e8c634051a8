/*
 * Shows one help article in a WebView under a toolbar, taking the name and URL from the arguments
 * that create sets. On first creation the page loads from the URL. After recreation the WebView is
 * restored from the state saved in onSaveInstanceState, and the URL is loaded again if that fails.
 */
package com.zenberel.delivery.ui.help.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.zenberel.delivery.R
import ru.mibetec.base.ui.base.BaseFragment
import ru.mibetec.base.utils.args

/**
 * A help article: its page under a toolbar with the article's name. Back leaves the article.
 */
class HelpInstructionFragment : BaseFragment() {

    /**
     * A missing argument gives an empty string; the URL getter below behaves the same way.
     */
    private val name: String
        get() = requireArguments().getString(KEY_NAME).orEmpty()

    private val url: String
        get() = requireArguments().getString(KEY_URL).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_web_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = name
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        val webView = view.findViewById<WebView>(R.id.webView)
        // With a plain WebViewClient set, links load inside this WebView instead of being handed
        // to another app.
        webView.webViewClient = WebViewClient()
        if (savedInstanceState == null) {
            webView.loadUrl(url)
        } else if (webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl(url)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view is null once it has been destroyed. In that case nothing is saved, and the next
        // creation falls through to loading the URL.
        view?.findViewById<WebView>(R.id.webView)?.saveState(outState)
    }

    companion object {
        private const val KEY_NAME = "args.name"
        private const val KEY_URL = "args.url"

        fun create(name: String, url: String) = HelpInstructionFragment().args(KEY_NAME, name).args(KEY_URL, url)
    }
}
