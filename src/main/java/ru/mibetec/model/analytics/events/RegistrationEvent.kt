package ru.mibetec.model.analytics.events

/**
 * A registration milestone, sent once per install.
 */
class RegistrationEvent private constructor(name: String) : Event(name, behavior = Behavior.SINGLE) {
    companion object {
        @JvmField
        val contractStarted = RegistrationEvent("registration_contract_started")
    }
}
