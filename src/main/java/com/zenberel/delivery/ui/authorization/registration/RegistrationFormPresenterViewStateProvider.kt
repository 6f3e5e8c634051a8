/*
 * Tells Moxy to create a new RegistrationFormViewState for this screen's presenter.
 */
package com.zenberel.delivery.ui.authorization.registration

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegistrationFormPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = RegistrationFormViewState()
}
