package com.borzodelivery.base.permissions

/**
 * Answer to [requestPermission]: all granted, some denied, or a rationale to show first.
 */
interface PermissionCallback {
    fun onPermissionGranted()
    fun onPermissionDenied(permissionsReport: PermissionsReport)
    fun onShowRationale(permissionToken: PermissionToken)
}

/**
 * Answer to [PermissionsHelper.request], in its own terms.
 */
interface PermissionsCallback {
    fun onGranted()
    fun onDenied(report: PermissionsReport)
    fun onRationale(request: PermissionRequest)
}

/**
 * Answer to [PermissionHelper.requestPermission]: [onPermissionGranted] comes before the system
 * dialog is shown (the token goes on to it) and again once all permissions are granted (the token
 * then has nothing left to do); [onRequestFailed] when the request could not be made.
 */
interface PermissionListener {
    fun onPermissionGranted(token: PermissionToken)
    fun onPermissionsDenied(report: PermissionsReport)
    fun onRequestFailed()
}
