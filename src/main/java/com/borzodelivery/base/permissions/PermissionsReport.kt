package com.borzodelivery.base.permissions

/**
 * The outcome of a permission request: the status of each permission asked for.
 */
class PermissionsReport(val statuses: Map<String, Status>) {

    enum class Status {
        GRANTED,
        DENIED,

        /** Denied with "don't ask again": only the app settings can grant it now. */
        PERMANENTLY_DENIED
    }

    fun areAllPermissionsGranted(): Boolean = statuses.values.all { it == Status.GRANTED }

    fun hasPermanentlyDeniedPermission(): Boolean = statuses.values.any { it == Status.PERMANENTLY_DENIED }
}
