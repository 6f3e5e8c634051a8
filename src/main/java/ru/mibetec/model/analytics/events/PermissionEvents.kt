package ru.mibetec.model.analytics.events

/** Values of the permission analytics. */
object PermissionEvents {

    enum class Status {
        GRANTED,
        GRANTED_WHILE_USE,
        NOT_GRANTED
    }
}
