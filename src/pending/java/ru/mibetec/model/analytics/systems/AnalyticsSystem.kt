package ru.mibetec.model.analytics.systems

import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.screens.Screen

/**
 * One analytics backend. Analytics hands each event, screen and user property only to the systems
 * that it names.
 */
abstract class AnalyticsSystem {

    abstract val systemType: AnalyticsSystemType

    abstract fun addSessionParameter(property: UserProperty)

    abstract fun trackEvent(event: Event)

    abstract fun trackScreen(screen: Screen)
}
