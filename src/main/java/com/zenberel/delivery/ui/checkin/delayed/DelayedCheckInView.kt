/*
 * Lists the calls a presenter makes on the delayed check-in screen: title, body and phone-field
 * text, the QR code and share buttons, sharing text, progress, and the success and failure
 * dialogs.
 */
package com.zenberel.delivery.ui.checkin.delayed

import moxy.MvpView

/**
 * Moxy view of the screen that DelayedCheckInFragment shows.
 */
interface DelayedCheckInView : MvpView {

    fun setTitle(string: String)

    fun setBodyText(body: String)

    fun setEditPhoneText(text: String?)

    fun showShareViaSmsFailure(message: String)

    fun shareText(message: String)

    fun setQrCodeVisible(isVisible: Boolean)

    fun setShareButtonsVisible(isVisible: Boolean)

    fun setShareLinkTimeout(text: String?)

    fun showQrCode(link: String)

    fun showProgress(isVisible: Boolean)

    fun showSuccessDialog(message: String)

    fun showFailureDialog(message: String)
}
