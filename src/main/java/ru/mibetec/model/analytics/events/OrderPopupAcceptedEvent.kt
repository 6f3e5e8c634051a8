package ru.mibetec.model.analytics.events

/**
 * One shared instance is enough because this event has no data.
 */
object OrderPopupAcceptedEvent : Event("order_popup_accepted")
