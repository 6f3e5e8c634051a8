/*
 * Drives the waiting-for-approval view. On attach it resets visibility and static texts, then
 * subscribes to the courier, a one-off state load and a state stream, all disposed on detach. The
 * WAITING load gets three seconds and is wrapped in a delayed progress indicator, and however it
 * ends, the content is then revealed. bindContent fills the image, description and link from
 * observed WaitingPageContent, falling back to resources field by field. The link it stores is
 * what onInformationClicked opens, so a tap before binding throws.
 */
package com.zenberel.delivery.ui.waiting_page.waiting

import android.net.Uri
import com.zenberel.delivery.model.waiting_page.WaitingPageStore
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import java.util.concurrent.TimeUnit
import app.resources.DrawableRes
import app.resources.ResourceIds2
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.DelayedProgressCompletableTransformer
import ru.mibetec.base.utils.applyCompletableSchedulers
import ru.mibetec.base.utils.applyObservableSchedulers
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider
import waitingpage.WaitingPageContent

class WaitingForApprovalPresenter(
    private val appConfigProvider: AppConfigProvider,
    private val coordinator: WaitingForApprovalCoordinator,
    private val courierProvider: CourierProvider,
    private val waitingPageProvider: WaitingPageStore,
    private val strings: StringResources,
) : BaseMoxyPresenter<WaitingForApprovalView>() {
    /**
     * Set only by bindContent when the resolved URL is non-blank. It is never cleared, so a later
     * blank URL hides the button but keeps the old value.
     */
    private var link: String? = null

    override fun onAttachView(view: WaitingForApprovalView) {
        super.onAttachView(view)

        // Both start hidden, and the load chain below decides when each one appears.
        viewState.setLoadingVisible(false)
        viewState.setContentVisible(false)
        viewState.setConfirmEmailText(strings.getString(ResourceIds2.confirmEmail))
        viewState.setDeleteAccountText(strings.getString(ResourceIds2.deleteAccount))
        // Read from app config once per attach and not observed afterwards.
        viewState.setDeleteAccountVisible(appConfigProvider.config.isAccountDeletionEnabled)

        courierProvider
            .observeCourier()
            .applyObservableSchedulers()
            .subscribe { (courier) ->
                val hasEmail = !courier?.email.isNullOrEmpty()
                // A missing courier or flag counts as confirmed, which keeps the button hidden.
                // For example, an email with isEmailConfirmed false shows the button, and an email
                // with a null flag hides it.
                val isEmailConfirmed = courier?.isEmailConfirmed ?: true
                viewState.setConfirmEmailVisible(!isEmailConfirmed && hasEmail)
            }.disposeOnDetach()

        val state = WaitingPageState.WAITING

        // Only completion matters here: ignoreElement drops the loaded value, and content arrives
        // through observeState below. doFinally reveals the content after success, error or the
        // three-second timeout. Errors are only logged.
        waitingPageProvider
            .loadState(state)
            .timeout(3, TimeUnit.SECONDS)
            .ignoreElement()
            .applyCompletableSchedulers()
            .compose(
                DelayedProgressCompletableTransformer(
                    onShow = { viewState.setLoadingVisible(true) },
                    onHide = { viewState.setLoadingVisible(false) },
                ),
            )
            .doFinally { viewState.setContentVisible(true) }
            .subscribe(
                { },
                { error -> Logger.error(error, "WaitingForApprovalPresenter") { "Failed to update content" } },
            ).disposeOnDetach()

        // Each emission rebinds the whole screen, and null content falls back to every resource
        // default.
        waitingPageProvider
            .observeState(state)
            .applyObservableSchedulers()
            .subscribe { (content) ->
                bindContent(content)
            }.disposeOnDetach()
    }

    fun onInformationClicked() {
        // Throws if tapped before bindContent has stored a link.
        val link = this.link ?: throw IllegalStateException("No link available")

        if (link.contains("/courier-app-links/help")) {
            viewState.openHelp()
        } else {
            val uri = Uri.parse(link)
            viewState.openUri(uri)
        }
    }

    fun onConfirmEmailClicked() {
        // Requires a courier with an email, which is the only case where the button is shown.
        // Otherwise !! throws NullPointerException.
        coordinator.openConfirmEmail(courierProvider.courier?.email!!)
    }

    fun onDeleteAccountClicked() {
        // Only the positive button navigates. The negative button has no listener.
        viewState.showConfirmDialog(
            strings.getString(ResourceIds2.deleteAccountDialogTitle),
            strings.getString(ResourceIds2.deleteAccountDialogMessage),
            positive =
                AlertButton(
                    title = strings.getString(ResourceIds2.deleteAccountDialogConfirm),
                    buttonStyle = AlertButton.AlertButtonStyle.DefaultButtonStyle,
                    listener = { viewState.openDeleteAccountScreen() },
                ),
            negative =
                AlertButton(
                    title = strings.getString(ResourceIds2.deleteAccountDialogCancel),
                    buttonStyle = AlertButton.AlertButtonStyle.CancelButtonStyle,
                ),
        )
    }

    private fun bindContent(content: WaitingPageContent?) {
        // Each field falls back on its own, so content with only a description still gets the
        // placeholder image and the default link.
        val imageUrl = content?.imageUrl

        if (imageUrl != null) {
            viewState.showImage(imageUrl)
        } else {
            viewState.setImage(DrawableRes.waitingForApprovalPlaceholder)
        }

        // The title always comes from resources, whatever the content holds.
        viewState.setTitle(strings.getString(ResourceIds2.waitingForApprovalTitle))

        val description = content?.description ?: strings.getString(ResourceIds2.waitingForApprovalDescription)

        viewState.setDescription(description)

        val linkTitle = content?.linkTitle ?: strings.getString(ResourceIds2.waitingForApprovalLinkTitle)

        val linkUrl = content?.linkUrl ?: strings.getString(ResourceIds2.waitingForApprovalLinkUrl)

        // Visibility follows the URL alone. For example, content linkUrl "" hides the button,
        // while a null linkUrl uses the resource URL instead.
        val showInfo = linkUrl.isNotBlank()

        viewState.setInformationVisible(showInfo)

        if (showInfo) {
            viewState.setInformationButtonText(linkTitle)

            link = linkUrl
        }
    }
}
