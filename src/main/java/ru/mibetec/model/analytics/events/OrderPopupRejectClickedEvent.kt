package ru.mibetec.model.analytics.events

/**
 * This is a singleton because the event carries no data.
 */
object OrderPopupRejectClickedEvent : Event("order_popup_reject_clicked")
