package com.zenberel.delivery.ui.checkin.card

import java.io.Serializable
import ru.mibetec.base.utils.StringValue

/** Where a card payment at check-in stands; kept across the screen's recreation. */
sealed class CardCheckInState : Serializable {

    /** Nothing asked of the card terminal yet. */
    object Undefined : CardCheckInState()

    /** The terminal was asked to take the payment. */
    object Requested : CardCheckInState()

    object Cancelled : CardCheckInState()

    /** The terminal took the payment; the server still has to confirm it. */
    object Finishing : CardCheckInState()

    object Succeeded : CardCheckInState()

    data class Failed(val message: StringValue) : CardCheckInState()
}
