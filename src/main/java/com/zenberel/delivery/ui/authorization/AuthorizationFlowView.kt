package com.zenberel.delivery.ui.authorization

import moxy.MvpView

/**
 * Moxy view of the authorization flow: it shows progress while the flow waits for the server.
 */
interface AuthorizationFlowView : MvpView {

    fun showProgress()

    fun hideProgress()
}
