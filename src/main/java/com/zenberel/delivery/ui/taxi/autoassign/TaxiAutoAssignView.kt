package com.zenberel.delivery.ui.taxi.autoassign

import moxy.MvpView

/**
 * Moxy view of the screen that TaxiAutoAssignFragment shows.
 */
interface TaxiAutoAssignView : MvpView {

    fun showRequestPending(isPending: Boolean)

    fun showContent(title: String, desc: CharSequence, label: String, button: String)

    fun showError(message: String)

    fun setToggleChecked(isChecked: Boolean)

    fun showSuccess(message: String)
}
