/*
 * Supplies the fixed menu label for the push token deletion action.
 */
package com.zenberel.delivery.ui.test_utils.list

private object DeleteFcmTokenLabel : () -> String {
    override fun invoke(): String {
        return "Delete FCM push token"
    }
}
