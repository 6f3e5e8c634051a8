package ru.mibetec.model.analytics

import android.content.Context
import ru.mibetec.base.logging.Log
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.systems.AdjustAnalytics
import ru.mibetec.model.analytics.systems.AnalyticsSystem
import ru.mibetec.model.analytics.systems.FirebaseAnalytics
import ru.mibetec.model.analytics.systems.PostHogAnalytics

/**
 * The app's single entry to analytics: hands events, screens and user properties to each system
 * that they name. Until initialize is called nothing is sent, but the last event and screen are
 * still remembered.
 */
class Analytics private constructor() {

    class ScreenInfo(val screenName: String, val category: String)

    class EventInfo(val eventName: String, val parameters: Map<String, Any>)

    companion object {

        private const val PREFERENCES = "analytics"
        private const val USER_ID_KEY = "user_id"

        private var systems: List<AnalyticsSystem> = emptyList()
        private var component: AnalyticsComponent? = null
        private val properties = LinkedHashMap<String, UserProperty>()

        @JvmStatic
        var screenInfo: ScreenInfo = ScreenInfo("", "")
            private set

        @JvmStatic
        var eventInfo: EventInfo = EventInfo("", emptyMap())
            private set

        /**
         * The user id last set as a user property, or null before it is.
         */
        @JvmStatic
        val userId: String?
            get() = properties[USER_ID_KEY]?.value

        @JvmStatic
        fun initialize(dependencies: AnalyticsComponent) {
            component = dependencies
            systems = listOf(AdjustAnalytics(dependencies), FirebaseAnalytics(dependencies), PostHogAnalytics(dependencies))
            // Properties set before the systems existed are handed on now.
            properties.values.forEach(::sendUserProperty)
        }

        @JvmStatic
        infix fun track(event: Event) {
            if (event.behavior == Event.Behavior.SINGLE && !markSent(event.name)) return
            eventInfo = EventInfo(event.name, event.parameters)
            Log.debug("Analytics", "event ${event.name} ${event.parameters}")
            systems.filter { it.systemType in event.systems }.forEach { it.trackEvent(event) }
        }

        @JvmStatic
        fun trackEvent(event: Event) = track(event)

        @JvmStatic
        fun log(event: Event) = track(event)

        @JvmStatic
        fun logEvent(event: Event) = track(event)

        @JvmStatic
        fun report(event: Event) = track(event)

        @JvmStatic
        fun trackScreen(screen: Screen) {
            screenInfo = ScreenInfo(screen.name, screen.category)
            Log.debug("Analytics", "screen ${screen.category}/${screen.name}")
            systems.forEach { it.trackScreen(screen) }
        }

        @JvmStatic
        fun setUserProperty(property: UserProperty) {
            if (property.behavior == UserProperty.Behavior.SET_ONCE && !markSent("property_" + property.key)) return
            properties[property.key] = property
            sendUserProperty(property)
        }

        /**
         * Each experiment becomes a user property under its own name with its variant as value.
         */
        @JvmStatic
        fun setExperiments(experiments: Map<String, Any?>) {
            for ((name, variant) in experiments) {
                setUserProperty(UserProperty(name, variant?.toString() ?: ""))
            }
        }

        @JvmStatic
        fun setExperimentVariants(variants: Map<String, Any?>) = setExperiments(variants)

        private fun sendUserProperty(property: UserProperty) {
            systems.filter { it.systemType in property.systems }.forEach { it.addSessionParameter(property) }
        }

        /**
         * Returns false when what the key names was already sent from this install.
         */
        private fun markSent(key: String): Boolean {
            val application = component?.application ?: return true
            val preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            if (preferences.getBoolean(key, false)) return false
            preferences.edit().putBoolean(key, true).apply()
            return true
        }
    }
}
