/*
 * Deletes the current Firebase push token, then requests a new one, showing a success snackbar
 * after each step.
 */
package com.zenberel.delivery.ui.test_utils.list

import com.google.firebase.messaging.FirebaseMessaging
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.SnackbarUtils

private class DeleteFcmTokenAction(
    private val fragment: TestUtilsListFragment
) : () -> Unit {
    override fun invoke() {
        FirebaseMessaging.getInstance()
            .deleteToken()
            .addOnSuccessListener {
                SnackbarUtils.showSnackbar(fragment, "fcm token deleted", SnackbarPlus.Style.SUCCESS)
            }
            .onSuccessTask {
                return@onSuccessTask FirebaseMessaging.getInstance().getToken()
            }
            .addOnSuccessListener {
                SnackbarUtils.showSnackbar(fragment, "new token issued ", SnackbarPlus.Style.SUCCESS)
            }
    }
}
