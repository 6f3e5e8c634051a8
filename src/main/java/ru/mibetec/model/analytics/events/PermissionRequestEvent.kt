/*
 * Defines the permission_request event with the permission name as a non-null string.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class PermissionRequestEvent(
    @AnalyticsParam("permission")
    val permission: String
) : Event("permission_request")
