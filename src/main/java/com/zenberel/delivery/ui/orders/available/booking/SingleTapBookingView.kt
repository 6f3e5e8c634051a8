package com.zenberel.delivery.ui.orders.available.booking

import moxy.MvpView
import session.Chat

/**
 * The single-tap booking screen: the times until which the courier can take a route, and the chat
 * that books the picked one.
 */
interface SingleTapBookingView : MvpView {

    fun showTitle(text: String)

    fun setButtonText(text: String)

    fun showLoading()

    fun showVariants(variants: List<String>)

    fun showMessage(text: String)

    fun openChat(chat: Chat, initialMessage: String)
}
