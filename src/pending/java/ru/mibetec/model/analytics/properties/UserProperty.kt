package ru.mibetec.model.analytics.properties

import ru.mibetec.model.analytics.systems.AnalyticsSystemType

/**
 * A user property: a key and its text value, set on the systems listed.
 */
open class UserProperty(
    val key: String,
    val value: String,
    val systems: List<AnalyticsSystemType> = listOf(AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG)
)
