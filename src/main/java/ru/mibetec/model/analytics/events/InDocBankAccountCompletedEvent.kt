package ru.mibetec.model.analytics.events

/**
 * One shared instance is enough because nothing varies between sends.
 */
object InDocBankAccountCompletedEvent : Event("in_doc_bank_account_completed")
