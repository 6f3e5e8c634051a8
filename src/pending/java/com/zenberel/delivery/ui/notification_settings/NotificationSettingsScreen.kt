package com.zenberel.delivery.ui.notification_settings

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.ActivityScreen

/** The app's notification settings as a navigation screen: it opens [NotificationSettingsActivity]. */
class NotificationSettingsScreen : ActivityScreen {
    override fun createIntent(context: Context): Intent = NotificationSettingsActivity.getIntent(context)
}
