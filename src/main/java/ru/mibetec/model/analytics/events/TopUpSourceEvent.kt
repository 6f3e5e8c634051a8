/*
 * Defines the top_up_source event with a non-null TopUpEvents source.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class TopUpSourceEvent(
    @AnalyticsParam("source")
    val source: TopUpEvents.Source
) : Event("top_up_source")
