/*
 * Defines the route event with an optional promo code.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class RouteEvent(
    @AnalyticsParam("promo_code")
    val promoCode: String?
) : Event("route")
