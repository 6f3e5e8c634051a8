package ru.mibetec.model.analytics.events

/**
 * One instance is reused, since no fields vary between sends.
 */
object OrderPopupDecisionTimeoutEvent : Event("order_popup_decision_timeout")
