package ru.mibetec.model.analytics.events

/** Values of the courier profile analytics. */
object ProfileEvents {

    enum class WorkingStatus {
        WORKING,
        OFFLINE
    }
}
