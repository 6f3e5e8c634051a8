/*
 * Lists what the presenter can do to the code check-in screen: set texts and hints, show or hide
 * the submit and resend controls and the timer, and show loading, errors or the final result.
 */
package com.zenberel.delivery.ui.checkin.code

import moxy.MvpView

/**
 * Moxy view of the screen that its presenter drives.
 */
interface CodeCheckInView : MvpView {

    fun showLoading()

    fun showError(message: String)

    fun showCheckInResult(title: String?, description: String?, isEnableReward: Boolean)

    /**
     * Called with the code the presenter holds; the fragment skips it when the field already shows
     * that text.
     */
    fun setCodeText(code: String)

    fun setTitle(title: String)

    fun setPhoneText(text: String)

    fun setCodeHint(hint: String)

    fun setResendHint(hint: String)

    fun showSubmitProgress()

    fun hideSubmitProgress()

    fun showSubmitButton()

    fun hideSubmitButton()

    fun showResendButton()

    fun hideResendButton()

    fun showResendTimer()

    fun hideResendTimer()

    fun showResendProgress()

    fun hideResendProgress()

    fun setResendTimerText(text: String)
}
