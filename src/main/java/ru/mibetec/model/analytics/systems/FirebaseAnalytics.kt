package ru.mibetec.model.analytics.systems

import android.os.Bundle
import ru.mibetec.model.analytics.AnalyticsComponent
import ru.mibetec.model.analytics.events.Event
import ru.mibetec.model.analytics.properties.UserProperty
import ru.mibetec.model.analytics.screens.Screen
import com.google.firebase.analytics.FirebaseAnalytics as FirebaseSdk

/**
 * Hands events, screens and user properties to Firebase Analytics. Firebase keeps numbers as
 * numbers and any other value as its text.
 */
internal class FirebaseAnalytics(dependencies: AnalyticsComponent) : AnalyticsSystem() {

    override val systemType = AnalyticsSystemType.FIREBASE

    private val firebase = FirebaseSdk.getInstance(dependencies.application)

    override fun addSessionParameter(property: UserProperty) {
        // Firebase keeps user_id as the user id (an empty one clears it), never as a user property.
        if (property.key == USER_ID) firebase.setUserId(property.value.ifEmpty { null }) else firebase.setUserProperty(property.key, property.value)
    }

    override fun trackEvent(event: Event) {
        val bundle = Bundle()
        for ((key, value) in event.parameters) {
            when (value) {
                is Int, is Long, is Short, is Byte -> bundle.putLong(key, (value as Number).toLong())
                is Float, is Double -> bundle.putDouble(key, (value as Number).toDouble())
                else -> bundle.putString(key, value.toString())
            }
        }
        firebase.logEvent(event.nameFor(systemType), bundle)
    }

    override fun trackScreen(screen: Screen) {
        val bundle = Bundle(screen.parametersBundle).apply {
            putString(FirebaseSdk.Param.SCREEN_NAME, screen.name)
            putString(FirebaseSdk.Param.SCREEN_CLASS, screen.category)
        }
        firebase.logEvent(FirebaseSdk.Event.SCREEN_VIEW, bundle)
    }

    private companion object {
        const val USER_ID = "user_id"
    }
}
