package com.zenberel.delivery.ui.order_bottom_button

import ru.mibetec.model.analytics.events.CardCheckInEvents
import ru.mibetec.model.order.local.Order

/**
 * What the order's bottom button does when tapped. The factory picks one for the order's state;
 * the action view and the order screen dispatch on it. The factory's actions are kinds of the
 * ones the view and the screen handle: taking an available order opens the order menu, the
 * details of a changed order accept the changes, delivering and paid waiting check in at the
 * address, a pickup sends the arrival, an instruction link is a card check-in, and Tap to Go
 * code entry and installation start Tap to Go or its help. The ones that the screen handles are
 * Custom, which the view hands to its callback.
 */
abstract class ButtonAction {

    class OpenUrl(val analyticsEventName: CardCheckInEvents.Name, val url: String) :
        CardCheckIn(analyticsEventName, url)

    object Rate : OpenOrderMenu()

    class Details(order: Order) : AcceptChanges(order)

    object Pickup : SendArrival()

    object Wait : ArriveAtPoint()

    object Install : TapToGoHelp()

    object EnterCode : TapToGo()

    object Deliver : ArriveAtPoint()

    object Cod : ButtonAction()

    object Cash : ButtonAction()

    object Review : ButtonAction()

    object Edit : ButtonAction()

    object Dismiss : ButtonAction()

    object Cancel : ButtonAction()

    open class ArriveAtPoint : ButtonAction()

    object Depart : ButtonAction()

    object Idle : ButtonAction()

    open class SendArrival : ButtonAction()

    object Contact : ButtonAction()

    object Note : ButtonAction()

    open class Custom : ButtonAction()

    object ResendCheckIns : ButtonAction()

    open class OpenOrderMenu : Custom()

    open class AcceptChanges(val order: Order) : Custom()

    open class TapToGo : Custom()

    open class TapToGoHelp : Custom() {
        companion object {
            @JvmField
            val INSTANCE = TapToGoHelp()
        }
    }

    open class CardCheckIn(val checkInName: CardCheckInEvents.Name, val phone: String) : Custom()
}
