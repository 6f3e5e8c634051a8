package ru.mibetec.model.analytics.properties

import ru.mibetec.model.analytics.systems.AnalyticsSystemType

/**
 * A user property: a key and its text value, set on the systems listed. A SET_ONCE property keeps
 * the first value sent.
 */
open class UserProperty(
    val key: String,
    val value: String,
    val behavior: Behavior = Behavior.SET,
    val systems: List<AnalyticsSystemType> = listOf(AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG)
) {
    enum class Behavior {
        SET,
        SET_ONCE
    }
}
