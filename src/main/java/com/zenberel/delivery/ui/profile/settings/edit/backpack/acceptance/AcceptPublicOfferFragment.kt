/*
 * Shows a public offer page in a WebView and lets the user accept it, reporting load progress and
 * errors to AcceptPublicOfferPresenter. The URL comes in through the fragment arguments set by
 * createScreen, and the presenter factory reads it from publicOfferUrl. WebView callbacks drive
 * the presenter's showLoading, hideLoading and onLoadError, which call back into the view methods
 * here. Acceptance and load retries leave the screen through the Coordinator.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.zenberel.delivery.R
import com.zenberel.delivery.databinding.ProfileSettingsFragmentBackpackAcceptPublicOfferBinding

import com.zenberel.utils.argument

import moxy.ktx.moxyPresenter

import navigation.FragmentScreen

import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.alertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.viewBinding

class AcceptPublicOfferFragment(override val coordinator: Coordinator) : BaseMoxyFragment<AcceptPublicOfferPresenter>(), AcceptPublicOfferView {

    private val binding by viewBinding(ProfileSettingsFragmentBackpackAcceptPublicOfferBinding::inflate)

    /**
     * Internal rather than private so AcceptPublicOfferPresenterFactory can read it; it resolves
     * the value stored under ARG_OFFER_LINK, so it only holds a URL when the fragment's arguments
     * were built by createScreen.
     */
    internal val publicOfferUrl: String by argument(ARG_OFFER_LINK)

    override val presenter by moxyPresenter { presenterProvider.get() as AcceptPublicOfferPresenter }

    companion object {
        private const val ARG_OFFER_LINK = "args.offer.url"

        /**
         * Builds the navigation screen with the URL under ARG_OFFER_LINK, the same key
         * publicOfferUrl reads, so changing one key without the other breaks the argument lookup.
         */
        fun createScreen(url: String): FragmentScreen {
            val args = Bundle().apply {
                putString(ARG_OFFER_LINK, url)
            }
            return FragmentScreen(AcceptPublicOfferFragment::class.java, args)
        }
    }

    interface Coordinator {
        fun retry()
        fun close()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().findViewById<TextView>(R.id.toolBarTitle).text = getString(R.string.acceptance_of_responsibility)
        binding.acceptPublicOfferButton.setOnClickListener { onAcceptClicked(it) }
        // The client turns page events into presenter calls: start shows progress, finish hides it
        // unless the main frame failed, and a main-frame error asks for the failure dialog.
        binding.pageContent.webViewClient = object : WebViewClient() {
            // Set when loading fails, so the finished page is not reported as loaded
            private var hasError: Boolean = false
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Clearing the flag on each new start lets a later successful load, such as one
                // after a retry, hide the progress again.
                hasError = false
                presenter.showLoading()
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (hasError) return

                presenter.hideLoading()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // Errors for images, scripts and other subresources are ignored, so only a failed
                // page itself blocks hideLoading and shows the failure dialog.
                if (!request.isForMainFrame) return
                hasError = true
                presenter.onLoadError()
            }
        }
    }

    private fun onAcceptClicked(view: View) {
        presenter.onAcceptButtonPressed()
    }

    /**
     * While the page loads, the accept button is disabled and the content hidden, so the offer
     * cannot be accepted before it has been shown.
     */
    override fun showProgress() {
        binding.acceptPublicOfferButton.isEnabled = false
        binding.progress.isVisible = true
        binding.pageContent.isInvisible = true
    }

    override fun hideProgress() {
        binding.acceptPublicOfferButton.isEnabled = true
        binding.progress.isInvisible = true
        binding.pageContent.isVisible = true
    }

    /**
     * Toggles only the spinner and leaves the button and page as they are; the presenter uses this
     * around the save request.
     */
    override fun setProgressVisible(visible: Boolean) {
        binding.progress.setVisibleOrInvisible(visible)
    }

    override fun loadPublicOffer(url: String) {
        binding.pageContent.loadUrl(url)
    }

    override fun showError(errorText: String) {
        alertDialog(
            message = errorText
        )
    }

    override fun onOfferAccepted() {
        coordinator.close()
    }

    /**
     * The dialog cannot be dismissed, so the only way forward is the retry button, which hands
     * control to the coordinator.
     */
    override fun showLoadFailure() {
        alertDialog(
            preset = AlertDialogAppearance.Type.Error,
            message = getString(R.string.content_loading_error),
            positiveButton = AlertButton(
                text = getString(R.string.retry),
                style = AlertButton.Style.Positive,
            ) { coordinator.retry() },
            cancelable = false
        )
    }
}
