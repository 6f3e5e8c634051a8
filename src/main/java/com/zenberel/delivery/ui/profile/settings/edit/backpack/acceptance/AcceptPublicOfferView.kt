package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance

import moxy.MvpView

/**
 * Moxy view of the public offer screen that AcceptPublicOfferFragment shows.
 */
interface AcceptPublicOfferView : MvpView {

    fun showProgress()

    fun hideProgress()

    fun setProgressVisible(visible: Boolean)

    fun loadPublicOffer(url: String)

    fun showError(errorText: String)

    fun onOfferAccepted()

    fun showLoadFailure()
}
