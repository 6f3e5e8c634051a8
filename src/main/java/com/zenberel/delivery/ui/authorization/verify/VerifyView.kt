/*
 * Each method is one command of the code confirmation screen; VerifyView$$State queues the calls
 * and decides which ones a later view receives.
 */
package com.zenberel.delivery.ui.authorization.verify

import moxy.MvpView
import com.zenberel.delivery.ui.authorization.verify.models.PhoneCode

/**
 * Moxy view of the screen that VerifyFragment shows.
 */
interface VerifyView : MvpView {

    fun disableSendCode()

    fun hideSendCodeLoading()

    fun showFormattedPhone(formatted: String)

    fun setSendCodeText(text: String?)

    fun showCodeSentError(message: String)

    fun clearError()

    /**
     * Takes a Valid code only, never Empty or Incomplete.
     */
    fun setCode(code: PhoneCode.Valid)

    fun showNextStepLoading()

    fun hideNextStepLoading()

    fun showError(message: String)

    fun setNextStepEnabled(enabled: Boolean)
}
