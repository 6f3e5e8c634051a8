/*
 * Defines the order_taken event, tagged with the non-null order source.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.events.OrderEvents.Source

class OrderTakenEvent(
    @AnalyticsParam("source")
    val source: Source
) : Event("order_taken")
