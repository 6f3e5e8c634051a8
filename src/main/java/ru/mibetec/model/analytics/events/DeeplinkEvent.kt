/*
 * Sent as deeplink, with the non-null url under "url".
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class DeeplinkEvent(
    @AnalyticsParam("url")
    val url: String
) : Event("deeplink")
