/*
 * Defines the first_order_taken analytics event, tagged with the non-null order source.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.events.OrderEvents.Source

class FirstOrderTakenEvent(
    @AnalyticsParam("source")
    val source: Source
) : Event("first_order_taken")
