package ru.mibetec.model.analytics.events

/**
 * This is a singleton because nothing here differs per send.
 */
object OrderPopupAcceptClickedEvent : Event("order_popup_accept_clicked")
