/*
 * Defines the analytics event courier_language_changed, sent to Firebase and PostHog with the
 * previous and newly selected language codes as annotated parameters.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

class LanguageChangedEvent(
    @AnalyticsParam("old_language_code")
    val oldLanguageCode: String,
    @AnalyticsParam("selected_language_code")
    val selectedLanguageCode: String
) : Event(
    "courier_language_changed",
    systems = listOf(AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG)
)
