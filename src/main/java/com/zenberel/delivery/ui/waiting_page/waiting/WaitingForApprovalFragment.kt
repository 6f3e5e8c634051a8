/*
 * Renders the waiting-for-approval screen and forwards every button tap to its presenter, which
 * drives the view back through the setters here. The presenter is created lazily by moxyPresenter
 * from presenterProvider. The layout comes from a single view binding, and click listeners are
 * attached in onViewCreated. Navigation leaves the screen three ways: external URIs through an
 * ACTION_VIEW intent, the help activity, and the delete-account screen pushed onto flowRouter.
 */
package com.zenberel.delivery.ui.waiting_page.waiting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.profile.deletion.DeleteAccountFragment
import com.zenberel.delivery.ui.waiting_page.root.WaitingPageRootFragment
import databinding.WaitingForApprovalFragmentBinding
import moxy.ktx.moxyPresenter
import app.resources.DrawableRes
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.AlertStyle
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.flowRouter
import ru.mibetec.base.utils.PicassoProvider
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.events.HelpEvents

/**
 * Passes WaitingPageState.WAITING to the root fragment, which is the same state the presenter
 * loads and observes.
 */
class WaitingForApprovalFragment :
    WaitingPageRootFragment<WaitingForApprovalPresenter>(WaitingPageState.WAITING),
    WaitingForApprovalView {
    override val presenter: WaitingForApprovalPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Inflated lazily by the viewBinding delegate. onCreateView returns its root, so every setter
     * below writes into this one layout.
     */
    private val binding by viewBinding(WaitingForApprovalFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FrameLayout =
        binding.root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Base setup runs first. The listeners below only forward taps, so all decisions stay in
        // the presenter.
        super.onViewCreated(view, savedInstanceState)

        binding.informationButton.setOnClickListener { presenter.onInformationClicked() }
        binding.confirmEmailButton.setOnClickListener { presenter.onConfirmEmailClicked() }
        binding.deleteAccountButton.setOnClickListener { presenter.onDeleteAccountClicked() }
    }

    override fun openUri(uri: Uri) {
        // Lets the system choose a handler for the URI. If no activity can handle it,
        // startActivity throws ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun openHelp() {
        // Tags the help launch with HelpEvents.Source.WAITING_PAGE as its source.
        HelpActivity.start(requireContext(), HelpEvents.Source.WAITING_PAGE)
    }

    /**
     * Used when content has an imageUrl. Each call builds a Picasso instance through
     * PicassoProvider and applies WaitingForApprovalImageTransform before loading into the same
     * ImageView that setImage uses.
     */
    override fun showImage(imageUrl: String) {
        PicassoProvider
            .createPicasso(requireContext())
            .load(imageUrl)
            .transform(WaitingForApprovalImageTransform())
            .into(binding.image)
    }

    /**
     * Local fallback the presenter uses when content carries no image URL.
     */
    override fun setImage(imageRes: Int) {
        binding.image.setImageResource(imageRes)
    }

    override fun setTitle(title: CharSequence) {
        binding.title.text = title
    }

    override fun setDescription(description: CharSequence) {
        binding.description.text = description
    }

    override fun setInformationButtonText(title: CharSequence) {
        binding.informationButton.text = title
    }

    override fun setConfirmEmailText(title: CharSequence) {
        binding.confirmEmailButton.text = title
    }

    override fun setDeleteAccountText(title: CharSequence) {
        binding.deleteAccountButton.text = title
    }

    /**
     * The presenter shows this only when the resolved link URL is non-blank.
     */
    override fun setInformationVisible(visible: Boolean) {
        binding.informationButton.setVisible(visible)
    }

    /**
     * Shown only when the courier has a non-empty email that is not yet confirmed.
     */
    override fun setConfirmEmailVisible(visible: Boolean) {
        binding.confirmEmailButton.setVisible(visible)
    }

    override fun setDeleteAccountVisible(visible: Boolean) {
        binding.deleteAccountButton.setVisible(visible)
    }

    /**
     * Hidden on attach and shown once the initial load completes, fails or times out.
     */
    override fun setContentVisible(visible: Boolean) {
        binding.contentContainer.setVisible(visible)
    }

    /**
     * Toggled by the delayed-progress transformer that wraps the initial load.
     */
    override fun setLoadingVisible(visible: Boolean) {
        binding.loadingProgress.setVisible(visible)
    }

    override fun openDeleteAccountScreen() {
        // Reached only from the positive button of the delete-account confirm dialog.
        flowRouter.navigateTo(DeleteAccountFragment())
    }

    override fun showConfirmDialog(
        title: String,
        message: String,
        positive: AlertButton,
        negative: AlertButton,
    ) {
        // Always a bottom sheet with the fixed delete-account image, whatever title and message
        // are passed in.
        showAlertDialog(
            this,
            AlertStyle.BOTTOM_SHEET_DIALOG,
            AlertDialogAppearance.Image(DrawableRes.deleteAccountAlertImage),
            title,
            message,
            positive,
            negative,
        )
    }

    companion object {
        fun newInstance(): WaitingForApprovalFragment = WaitingForApprovalFragment()
    }
}
