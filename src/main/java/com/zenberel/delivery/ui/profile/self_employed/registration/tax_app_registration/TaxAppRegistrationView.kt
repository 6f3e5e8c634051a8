package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration

import moxy.MvpView

/**
 * Moxy view of the screen that TaxAppRegistrationFragment shows.
 */
interface TaxAppRegistrationView : MvpView {

    fun showContent()

    fun hideContent()

    fun showLongWait()

    fun hideLongWait()

    fun showRegisterButton()

    fun hideRegisterButton()

    fun showError(message: String)
}
