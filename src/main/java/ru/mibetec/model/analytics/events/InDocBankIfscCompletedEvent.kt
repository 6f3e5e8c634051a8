package ru.mibetec.model.analytics.events

/**
 * One instance is reused, since the event has no parameters.
 */
object InDocBankIfscCompletedEvent : Event("in_doc_bank_ifsc_completed")
