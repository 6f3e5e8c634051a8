/*
 * Plain JUnit checks on analytics events: the parameter map built from an event's fields, the
 * behavior, names and systems defaults that Java-declared events get, and the per-system names
 * returned by nameFor.
 */
package ru.mibetec.model.analytics.events

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.mibetec.model.analytics.PartnerRequestShownEvent
import ru.mibetec.model.analytics.SurgeIndicatorShownEvent
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

class EventTest {

    @Test
    fun parametersAreTheAnnotatedFieldsWithEnumsLowercasedAndNullsLeftOut() {
        // The enum value ERROR_POPUP appears in the map lowercased as "error_popup".
        val launched = CardCheckInEvents.Launched("42", CardCheckInEvents.Launched.Source.ERROR_POPUP)
        assertEquals(mapOf("order_id" to "42", "source" to "error_popup"), launched.parameters)

        // When both arguments are null the map is empty, with no keys holding null values.
        assertEquals(emptyMap<String, Any>(), TransactionsTabEvent(null, null).parameters)
    }

    @Test
    fun javaEventsLeaveMaskedArgumentsToTheirDefaults() {
        val approved = ApprovedEvent.INSTANCE
        assertEquals(Event.Behavior.SINGLE, approved.behavior)
        // The event declares no names of its own.
        assertNull(approved.names)
        // Compared as a list, so the order of the systems counts as well as their membership.
        assertEquals(
            listOf(AnalyticsSystemType.FIREBASE, AnalyticsSystemType.FACEBOOK, AnalyticsSystemType.ADJUST),
            approved.systems
        )

        val shown = PartnerRequestShownEvent(true)
        assertEquals(Event.Behavior.DEFAULT, shown.behavior)
        // Unlike ApprovedEvent, this event goes to POSTHOG and not FACEBOOK.
        assertEquals(listOf(AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG, AnalyticsSystemType.ADJUST), shown.systems)
        assertEquals(mapOf("already_partner" to true), shown.parameters)
    }

    @Test
    fun aSystemWithAnOwnNameGetsIt() {
        // The same event resolves to a different string for each system.
        assertEquals("courier_surgeIndicator_shown", SurgeIndicatorShownEvent.INSTANCE.nameFor(AnalyticsSystemType.POSTHOG))
        assertEquals("surge_indicator_shown", SurgeIndicatorShownEvent.INSTANCE.nameFor(AnalyticsSystemType.FIREBASE))
    }
}
