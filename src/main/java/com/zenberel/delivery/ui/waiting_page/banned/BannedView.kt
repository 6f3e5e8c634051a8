package com.zenberel.delivery.ui.waiting_page.banned

import moxy.MvpView

/**
 * Moxy view of the screen that BannedFragment shows.
 */
interface BannedView : MvpView {

    fun setContinueButtonVisible(isVisible: Boolean)

    fun showLogOutConfirmation(title: String, message: String, positiveButtonText: String, negativeButtonText: String)

    fun showItems(items: List<Any>)

    fun openChat()
}
