/*
 * Declares what the waiting-for-approval presenter can make its screen do: set texts, images and
 * which parts are visible, and run one-shot actions such as opening a link, help, account deletion
 * or a confirm dialog. Presenter calls reach views through WaitingForApprovalView$$State, which
 * decides for each method whether it is replayed.
 */
package com.zenberel.delivery.ui.waiting_page.waiting

import moxy.MvpView
import android.net.Uri
import ru.mibetec.base.ui.alerts.AlertButton

/**
 * Moxy view of the screen that WaitingForApprovalFragment shows.
 */
interface WaitingForApprovalView : MvpView {

    fun openUri(uri: Uri)

    fun openHelp()

    fun showImage(imageUrl: String)

    fun setImage(imageRes: Int)

    fun setTitle(title: CharSequence)

    fun setDescription(description: CharSequence)

    fun setInformationButtonText(title: CharSequence)

    fun setConfirmEmailText(title: CharSequence)

    fun setDeleteAccountText(title: CharSequence)

    fun setInformationVisible(visible: Boolean)

    fun setConfirmEmailVisible(visible: Boolean)

    fun setDeleteAccountVisible(visible: Boolean)

    fun setContentVisible(visible: Boolean)

    fun setLoadingVisible(visible: Boolean)

    fun openDeleteAccountScreen()

    fun showConfirmDialog(title: String, message: String, positive: AlertButton, negative: AlertButton)
}
