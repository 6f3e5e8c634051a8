/*
 * Defines the onboarding_shown event with the order id, which may be null.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OnboardingShownEvent(
    @AnalyticsParam("order_id")
    val orderId: String?
) : Event("onboarding_shown")
