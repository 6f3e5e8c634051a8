/*
 * Defines the order_opened event; unlike OrderTakenEvent, its source may be null and its order
 * type is untyped.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.events.OrderEvents.Source

class OrderOpenedEvent(
    @AnalyticsParam("order_type")
    val orderType: Any?,
    @AnalyticsParam("source")
    val source: Source?
) : Event("order_opened")
