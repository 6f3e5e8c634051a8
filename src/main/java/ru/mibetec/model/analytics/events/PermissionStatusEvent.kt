/*
 * Defines the permission_status event with a non-null grant status from PermissionEvents.Status.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.events.PermissionEvents.Status

class PermissionStatusEvent(
    @AnalyticsParam("status")
    val status: Status
) : Event("permission_status")
