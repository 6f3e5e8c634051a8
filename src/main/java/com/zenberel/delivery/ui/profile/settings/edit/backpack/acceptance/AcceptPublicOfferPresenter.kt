/*
 * Drives the offer acceptance screen: it starts the page load when the first view attaches, saves
 * acceptance to the profile and forwards WebView load events to the view. Its state lives in
 * Moxy's viewState, so commands reach views that attach later.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance

import com.zenberel.delivery.R
import com.zenberel.delivery.model.profile_settings.ProfileSettingsField
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider

import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.base.utils.withProgress

class AcceptPublicOfferPresenter(
    private val profileSettingsProvider: ProfileSettingsProvider,
    private val publicOfferUrl: String,
    private val strings: StringResources,
) : BaseMoxyPresenter<AcceptPublicOfferView>() {

    /**
     * Runs once per presenter, so progress is shown before the URL is loaded and the page stays
     * hidden until onPageFinished calls hideLoading.
     */
    override fun onFirstViewAttach() {
        viewState.showProgress()
        viewState.loadPublicOffer(publicOfferUrl)
    }

    fun onAcceptButtonPressed() {
        // Saves the profile field is_backpack_public_offer_accepted as true; the spinner is
        // toggled for the request's duration.
        val setField = profileSettingsProvider
            .saveField(ProfileSettingsField("is_backpack_public_offer_accepted", true))
            .applySchedulers()
            .withProgress(
                showProgress = { viewState.setProgressVisible(true) },
                hideProgress = { viewState.setProgressVisible(false) }
            )
        // On success the view closes through its coordinator; on failure the message is inserted
        // into the generic error text, with an empty string when the throwable has no message.
        // disposeOnDestroy ties the subscription to the presenter's lifetime.
        setField.subscribe(
            { viewState.onOfferAccepted() },
            { viewState.showError(strings.getString(R.string.generic_error_with_param, it.message.orEmpty())) }
        ).disposeOnDestroy()
    }

    fun onLoadError() {
        viewState.showLoadFailure()
    }

    fun showLoading() {
        viewState.showProgress()
    }

    fun hideLoading() {
        viewState.hideProgress()
    }
}
