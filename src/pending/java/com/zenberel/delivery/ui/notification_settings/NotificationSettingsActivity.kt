package com.zenberel.delivery.ui.notification_settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import base.BaseActivity

/**
 * Entry to the app's notification settings: hands on to the system's settings page of the app's
 * notifications and closes.
 */
class NotificationSettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivity(getSettingsIntent(this))
        }
        finish()
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, NotificationSettingsActivity::class.java)

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(getIntent(context))
        }

        /** The system page of the app's notifications; before Android 8, the app's details page. */
        private fun getSettingsIntent(context: Context): Intent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            }
    }
}
