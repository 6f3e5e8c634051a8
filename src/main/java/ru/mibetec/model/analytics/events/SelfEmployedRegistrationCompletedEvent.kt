package ru.mibetec.model.analytics.events

/**
 * One shared instance is enough because this event carries no parameters to vary.
 */
object SelfEmployedRegistrationCompletedEvent : Event("self_employed_registration_completed")
