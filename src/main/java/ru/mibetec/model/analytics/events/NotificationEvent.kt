package ru.mibetec.model.analytics.events

/**
 * A notification milestone, sent once per install.
 */
class NotificationEvent private constructor(name: String) : Event(name, behavior = Behavior.SINGLE) {
    companion object {
        @JvmField
        val contractAssigned = NotificationEvent("notification_contract_assigned")
    }
}
