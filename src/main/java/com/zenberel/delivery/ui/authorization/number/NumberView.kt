/*
 * Declares what the phone entry presenter can ask of its screen: texts, enabled and visible flags,
 * next-step loading, the phone input and an explanation dialog. NumberView$$State relays each call
 * and replays the latest state to a view that attaches later.
 */
package com.zenberel.delivery.ui.authorization.number

import af.ExplanationDialog
import moxy.MvpView

/**
 * Moxy view of the phone entry screen that NumberFragment shows.
 */
interface NumberView : MvpView {

    fun setSubtitle(text: String)

    fun setNextStepEnabled(enabled: Boolean)

    fun setBackNavigationVisible(isVisible: Boolean)

    fun setErrorMessage(message: String)

    fun setMarketingSettingsText(marketingSettingsText: String)

    fun setMarketingSettingsVisible(isVisible: Boolean)

    /**
     * Unlike the other methods, this one is delivered only once and is not replayed to a view that
     * attaches later (see NumberView$$State).
     */
    fun showExplanationDialog(
        title: String,
        message: String,
        rightButtonText: String,
        result: ExplanationDialog.ExplanationResult
    )

    fun showNextStepLoading()

    fun hideNextStepLoading()

    fun setTallaLiaButtonVisible(isVisible: Boolean)

    fun setEulaText(eulaText: String)

    fun setPhoneNumber(phoneNumber: String)

    fun clearPhoneInput()
}
