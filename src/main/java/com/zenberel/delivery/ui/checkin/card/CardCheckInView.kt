package com.zenberel.delivery.ui.checkin.card

/** The screen of a card payment at check-in. */
interface CardCheckInView {

    /** Hands the payment data to the card terminal. */
    fun startCheckIn(data: String)

    fun showState(icon: Int, title: String, message: CharSequence, actions: List<ActionButton>)

    fun showBlockingProgress()

    fun hideBlockingProgress()

    fun showError(message: String)

    fun close()

    enum class Action { CANCEL, REPEAT, PAY_VIA_LINK, PAY_VIA_CASH }

    data class ActionButton(val title: String, val action: Action)
}
