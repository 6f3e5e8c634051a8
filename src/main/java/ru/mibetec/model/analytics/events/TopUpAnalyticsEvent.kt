/*
 * Defines the top_up_analytics event, pairing a TopUpEvents action with its source.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class TopUpAnalyticsEvent(
    @AnalyticsParam("action")
    val action: TopUpEvents.Action,
    @AnalyticsParam("source")
    val source: TopUpEvents.Source
) : Event("top_up_analytics")
