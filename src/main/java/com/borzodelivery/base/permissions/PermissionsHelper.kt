/*
 * Asks for one permission on behalf of a PermissionsCallback by adapting PermissionHelper's
 * Handler. The rationale token is wrapped as a PermissionRequest whose proceed and cancel forward
 * to it. A failed request reaches onDenied with a report built as before any answer.
 */
package com.borzodelivery.base.permissions

import android.app.Activity

/**
 * [PermissionHelper] with the callbacks of [PermissionsCallback].
 */
object PermissionsHelper {

    @JvmStatic
    fun request(activity: Activity, permission: String, callback: PermissionsCallback) {
        PermissionHelper.request(activity, listOf(permission), object : PermissionHelper.Handler {
            override fun granted() = callback.onGranted()
            override fun denied(report: PermissionsReport) = callback.onDenied(report)
            override fun rationale(token: PermissionToken) = callback.onRationale(object : PermissionRequest {
                override fun proceed() = token.continueRequest()
                override fun cancel() = token.cancelRequest()
            })
            override fun failed() = callback.onDenied(PermissionHelper.report(activity, listOf(permission), false))
        })
    }
}
