package notifications

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.Fragment
import javax.inject.Inject

/**
 * Leads the courier to the system settings of the app's notifications.
 */
class NotificationsManagerChecker @Inject constructor() {

    /**
     * Opens the app's notification settings; before API 26, the app's details page.
     */
    fun openNotificationSettings(fragment: Fragment) {
        val context = fragment.requireContext()
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        }
        fragment.startActivity(intent)
    }
}
