/*
 * Screen contract the presenter drives: loading and content-enabled flags, requisite list and load
 * error display, submit outcome, and a three-state submit button.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list

import moxy.MvpView

interface ResubmitRequisitesView : MvpView {

    fun setRequisitesLoading(loading: Boolean)

    fun setContentEnabled(enabled: Boolean)

    fun showLoadError(error: CharSequence)

    fun showRequisites(requisites: List<*>)

    fun showSubmitError(rawMessage: String)

    fun showSubmitSuccess()

    fun setSubmitButtonState(state: SubmitButtonState)

    enum class SubmitButtonState { DISABLED, ENABLED, PROGRESS }
}
