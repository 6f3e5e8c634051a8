package ru.mibetec.model.analytics.systems

import com.posthog.PostHog
import com.posthog.android.PostHogAndroid
import com.posthog.android.PostHogAndroidConfig
import config.AdjustSettings
import ru.mibetec.model.analytics.AnalyticsComponent
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.screens.Screen

/**
 * Starts PostHog on the project key and host of AdjustSettings as soon as it is constructed. User
 * properties are set on the person ($set, or $set_once for a SET_ONCE property).
 */
internal class PostHogAnalytics(dependencies: AnalyticsComponent) : AnalyticsSystem() {

    override val systemType = AnalyticsSystemType.POSTHOG

    init {
        // PostHog is one instance per process: an application created again in the same process
        // starts it afresh on its own settings.
        PostHog.close()
        PostHogAndroid.setup(dependencies.application, PostHogAndroidConfig(AdjustSettings.postHogApiKey, AdjustSettings.postHogHost))
    }

    override fun addSessionParameter(property: UserProperty) {
        val values = mapOf(property.key to property.value)
        if (property.behavior == UserProperty.Behavior.SET_ONCE) {
            PostHog.capture("\$set", userPropertiesSetOnce = values)
        } else {
            PostHog.capture("\$set", userProperties = values)
        }
    }

    override fun trackEvent(event: Event) {
        PostHog.capture(event.nameFor(systemType), properties = event.parameters)
    }

    override fun trackScreen(screen: Screen) {
        PostHog.screen(screen.name, screen.parameters)
    }
}
