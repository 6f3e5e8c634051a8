package com.zenberel.delivery.ui.order_bottom_button

import ru.mibetec.model.analytics.events.CardCheckInEvents
import ru.mibetec.model.order.local.Order

/**
 * What the order's bottom button does when tapped. The factory picks one for the order's state;
 * the action view and the order screen dispatch on it.
 */
abstract class ButtonAction {

    class OpenUrl(val analyticsEventName: CardCheckInEvents.Name, val url: String) : ButtonAction()

    object Rate : ButtonAction()

    class Details(val order: Order) : ButtonAction()

    object Pickup : ButtonAction()

    object Wait : ButtonAction()

    object Install : ButtonAction()

    object EnterCode : ButtonAction()

    object Deliver : ButtonAction()

    object Cod : ButtonAction()

    object Cash : ButtonAction()

    object Review : ButtonAction()

    object Edit : ButtonAction()

    object Dismiss : ButtonAction()

    object Cancel : ButtonAction()

    object ArriveAtPoint : ButtonAction()

    object Depart : ButtonAction()

    object Idle : ButtonAction()

    object SendArrival : ButtonAction()

    object Contact : ButtonAction()

    object Note : ButtonAction()

    object Custom : ButtonAction()

    object ResendCheckIns : ButtonAction()

    object OpenOrderMenu : ButtonAction()

    class AcceptChanges(val order: Order) : ButtonAction()

    object TapToGo : ButtonAction()

    object TapToGoHelp : ButtonAction()

    class CardCheckIn(val checkInName: CardCheckInEvents.Name, val phone: String) : ButtonAction()
}
