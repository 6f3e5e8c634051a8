/*
 * Lists the six calls the delete-account presenter makes on its screen. DeleteAccountView$$State
 * replays setDeleteEnabled and showProgress and runs the rest once.
 */
package com.zenberel.delivery.ui.profile.deletion

import moxy.MvpView
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.model.courier.local.models.LogoutReason

/**
 * Moxy view of the screen that DeleteAccountFragment shows.
 */
interface DeleteAccountView : MvpView {

    fun showAlert(message: String, positive: AlertButton, negative: AlertButton)

    fun setDeleteEnabled(enabled: Boolean)

    fun showError(message: String)

    fun showProgress(visible: Boolean)

    fun showLogout(logoutReason: LogoutReason)

    fun closeScreen()
}
