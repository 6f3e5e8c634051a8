package ru.mibetec.model.analytics.events

import java.io.Serializable

object PushEvents {
    /**
     * The analytics marks that a push carries; handed to the screen it opens.
     */
    data class PushAnalyticsData(
        val analyticsId: String?,
        val templateCode: String?
    ) : Serializable
}
