package com.borzodelivery.base.permissions

/**
 * Handed to the caller while a request waits for it (for example to explain why the permission
 * is needed): the request goes on with [continueRequest], or ends with [cancelRequest].
 */
interface PermissionToken {
    fun continueRequest()
    fun cancelRequest()
}

/**
 * [PermissionToken] in the form of [PermissionsHelper]'s callbacks.
 */
interface PermissionRequest {
    fun proceed()
    fun cancel()
}
