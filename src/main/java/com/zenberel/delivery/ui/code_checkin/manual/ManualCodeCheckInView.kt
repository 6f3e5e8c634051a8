package com.zenberel.delivery.ui.code_checkin.manual

import moxy.MvpView

/**
 * Moxy view of the manual code check-in: the code field, its submit button and the button that
 * sends the code again, with the wait before it can be pressed.
 */
interface ManualCodeCheckInView : MvpView {

    fun setTitle(title: String)

    fun setDescription(description: String)

    fun setCode(code: String)

    fun setSubmitButtonText(text: String)

    fun enableSubmitButton()

    fun disableSubmitButton()

    fun showSubmitProgress()

    fun hideSubmitProgress()

    fun setResendButtonText(text: String)

    fun showResendButton()

    fun hideResendButton()

    fun showResendProgress()

    fun hideResendProgress()

    fun showResendWaiting()

    fun hideResendWaiting()

    fun setResendWaitingText(text: String)

    fun showError(message: String)

    fun closeScreen()
}
