/*
 * Sent as action_button_tapped, with type under "type" and left out when null.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class ActionButtonTappedEvent(
    @AnalyticsParam("type")
    val type: Any?
) : Event("action_button_tapped")
