/*
 * Sent as camera_permission; status goes under "status", as a lowercased name if it is an enum.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.events.PermissionEvents.Status

class CameraPermissionEvent(
    @AnalyticsParam("status")
    val status: Status
) : Event("camera_permission")
