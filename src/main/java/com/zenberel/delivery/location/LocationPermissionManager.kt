/*
 * Guides the user through granting location permission and decides when to ask again.
 * requestLocationAccess records the check time in default shared preferences, then
 * ensureLocationPermission either asks the system for fine location alone or first shows a
 * rationale dialog whose positive button calls requestPermissions. requestPermissions picks what
 * to ask for by API level and routes results to LocationPermissionCallback, while the fine-only
 * path uses PermissionFallbackCallback. Those listeners may show follow-up dialogs, retry the
 * request or send the user to app settings. needsPermissionCheck combines the three permission
 * checks with the stored time so prompts repeat at most once per two-hour window.
 */
package com.zenberel.delivery.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import com.zenberel.delivery.R
import com.borzodelivery.base.permissions.PermissionHelper
import com.borzodelivery.base.permissions.PermissionListener
import com.borzodelivery.base.permissions.PermissionToken
import com.borzodelivery.base.permissions.PermissionsReport
import com.zenberel.delivery.DApplication
import application.AppContext
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.utils.AppSettingsOpener
import ru.mibetec.base.utils.LocationPermissionProvider
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.PermissionEvents
import ru.mibetec.model.analytics.events.PermissionRequestEvent
import ru.mibetec.model.analytics.events.PermissionStatusEvent
import ru.mibetec.model.analytics.properties.UserProperties
import base.BaseActivity
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

/**
 * Drives the location permission flow. It overrides hasCoarseLocationPermission from
 * LocationPermissionProvider, so it can be handed out wherever a LocationPermissionProvider is expected.
 */
object LocationPermissionManager : LocationPermissionProvider {

    // Permission check debounce time.
    private val CHECK_INTERVAL_MS = TimeUnit.HOURS.toMillis(2)

    /**
     * Listener for requests started by requestPermissions; it keeps the activity for dialogs and
     * passes the caller's onDismissed into every dialog it shows.
     */
    private class LocationPermissionCallback(
        private val activity: Activity,
        private val onDismissed: () -> Unit
    ) : PermissionListener {

        // Set when this listener shows a dialog and never cleared, so handlePermanentDenial shows
        // at most one dialog per listener instance.
        private var dialogShowing: Boolean = false

        override fun onPermissionGranted(token: PermissionToken) {
            // API above 29: if fine location is held but background is still denied, the token
            // goes to the background rationale, so the request resumes only from that dialog's
            // positive button.
            if (Build.VERSION.SDK_INT > 29 &&
                PermissionHelper.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
                PermissionHelper.isDenied(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    showBackgroundRationale(token)
            } else {
                token.continueRequest()
            }
        }

        // Only the first permanently denied entry in the report's map gets a dialog, and that
        // dialog has no token. onDismissed runs right away, before the user answers it.
        override fun onPermissionsDenied(report: PermissionsReport) {
            logPermissionStatus()
            report.statuses.entries.firstOrNull { it.value == PermissionsReport.Status.PERMANENTLY_DENIED }?.let {
                handlePermanentDenial(it.key)
            }
            onDismissed()
        }

        // Tracking is restarted first. On API 30+ with background still missing,
        // requestPermissions runs again 500 ms later on whatever activity is current then; its API
        // 30+ branch then asks for the next missing step. If no activity is current, the retry and
        // onDismissed are both skipped.
        override fun onRequestFailed() {
            logPermissionStatus()
            DApplication.getInstance().restartLocationTracking()
            if (Build.VERSION.SDK_INT > 29 && !hasBackgroundLocationPermission()) {
                Handler(Looper.getMainLooper()).postDelayed({
                    val activity = BaseActivity.getCurrentActivity() ?: return@postDelayed
                    requestPermissions(activity, onDismissed)
                }, 500)
            } else {
                onDismissed()
            }
        }

        // A null token makes the dialog's positive button open app settings instead of resuming a
        // request.
        private fun handlePermanentDenial(permission: String) {
            if (!dialogShowing) {
                if (Build.VERSION.SDK_INT > 29 &&
                    permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
                    showBackgroundRationale(null)
                } else {
                    showForegroundRationale(null)
                }
            }
        }

        // The same status computed from the has* checks is both logged as an event and stored as a
        // user property.
        private fun logPermissionStatus() {
            Analytics.logEvent(PermissionStatusEvent(getPermissionStatus()))
            Analytics.setUserProperty(UserProperties.GpsStatusProperty(getPermissionStatus()))
        }

        // On API 30+ the label for the system's background option comes from PackageManager and is
        // formatted into location_permission_msg_base; otherwise a string resource is used.
        private fun showBackgroundRationale(token: PermissionToken?) {
            val packageName = if (Build.VERSION.SDK_INT > 29) {
                activity.packageManager.backgroundPermissionOptionLabel
            } else {
                activity.getString(R.string.location_permission_msg_title_eleven)
            }
            showPermissionDialog(activity.getString(R.string.location_permission_title),
                activity.getString(R.string.location_permission_msg_base, packageName),
                token, onDismissed)
        }

        private fun showForegroundRationale(token: PermissionToken?) {
            val title = activity.getString(R.string.location_permission_disabled_title)
            val message = activity.getString(R.string.location_permission_disabled_message)
            showPermissionDialog(title,
                message,
                token, onDismissed)
        }

        // With a token, the positive button resumes the pending system request. Without one the
        // system will not ask again, so the app settings are opened instead. The negative button
        // and a dismissal without the positive button cancel any pending request.
        private fun showPermissionDialog(
            title: String,
            message: String,
            token: PermissionToken?,
            onDismissed: () -> Unit
        ) {
            // Set before the dialog is built, so a denial arriving while it is open does not show
            // another one.
            dialogShowing = true
            val activity = activity
            val messageBuilder = AlertDialogBuilder()
            messageBuilder.setTitle(title)
            messageBuilder.setMessage(message)
            messageBuilder.setCancelable(true)
            // Only the positive button sets this flag, so the dismiss listener does not cancel a
            // token that was just continued or call onDismissed again.
            var answered = false
            messageBuilder.setPositiveButton(R.string.dialog_positive_button) { _, _ ->
                answered = true
                if (token != null) {
                    token.continueRequest()
                } else {
                    AppSettingsOpener.open(this@LocationPermissionCallback.activity)
                    onDismissed()}
            }
            messageBuilder.setNegativeButton(R.string.dialog_negative_button) { _, _ ->
                token?.cancelRequest()
                onDismissed()
            }
            messageBuilder.setOnDismissListener {
                if (!answered) {
                    token?.cancelRequest()
                    onDismissed()
                }
            }
            DAlertDialog(activity, messageBuilder.build()).show()
        }
    }

    /**
     * Listener for the fine-only request from requestFineLocation. Even on a grant callback it
     * shows the settings dialog with the token, so the request continues only if the user presses
     * the positive button.
     */
    private class PermissionFallbackCallback(
        private val onDismissed: () -> Unit,
        private val activity: Activity,
    ): PermissionListener {

        /**
         * Set by the first settings dialog and never cleared; it keeps a later permanent denial
         * from opening a second dialog.
         */
        private var dialogShown: Boolean = false

        override fun onPermissionGranted(token: PermissionToken) {
            showSettingsDialog(token)
        }

        override fun onPermissionsDenied(report: PermissionsReport) {
            // Without a permanently denied permission, a denial just calls onDismissed with no
            // dialog.
            if (report.hasPermanentlyDeniedPermission() && !dialogShown) {
                showSettingsDialog(null)
            }
            onDismissed()
        }

        /**
         * A failed request only calls onDismissed; unlike LocationPermissionCallback it neither
         * logs nor retries.
         */
        override fun onRequestFailed() {
            onDismissed()
        }

        private fun showSettingsDialog(token: PermissionToken?) {
            dialogShown = true
            val builder = AlertDialogBuilder(activity)
            builder.setTitle(R.string.location_permission_msg_title_ten)
            builder.setMessage(R.string.location_permission_msg_fine_accuracy)
            builder.setCancelable(true)
            var answered = false
            builder.setPositiveButton(R.string.dialog_positive_button) { _, _ ->
                answered = true
                if (token != null) {
                    token.continueRequest()
                } else {
                    AppSettingsOpener.open(activity)
                    onDismissed()
                }
            }
            builder.setNegativeButton(R.string.dialog_negative_button) { _, _ ->
                token?.cancelRequest()
                onDismissed()
            }
            builder.setOnDismissListener {
                if (!answered) {
                    token?.cancelRequest()
                    onDismissed()
                }
            }
            DAlertDialog(activity, builder.build()).show()
        }

    }

    /**
     * Returns epoch milliseconds, or 0 when nothing is stored. With 0, isPermissionCheckDue is
     * true for any current time later than two hours after the epoch.
     */
    private fun getLastPermissionCheckTime(): Long {
        val context = AppContext.get()
        val defaultSharedPreferences = PreferenceManager
            .getDefaultSharedPreferences(context)
        return defaultSharedPreferences.getLong("LAST_LOCATION_PERMISSION_CHECK_TIME_PREF", 0)
    }

    /**
     * Removing the key makes the next needsPermissionCheck true at once whenever any permission is
     * missing.
     */
    fun clearLastPermissionCheckTime(context: Context) {
        val defaultSharedPreferences = PreferenceManager
            .getDefaultSharedPreferences(context)
        defaultSharedPreferences.edit().remove("LAST_LOCATION_PERMISSION_CHECK_TIME_PREF").apply()
    }

    private fun saveLastPermissionCheckTime(context: Context) {
        val defaultSharedPreferences = PreferenceManager
            .getDefaultSharedPreferences(context)
        // apply updates the in-memory preferences immediately and writes to disk asynchronously,
        // so a read right after this sees the new time.
        defaultSharedPreferences.edit().putLong("LAST_LOCATION_PERMISSION_CHECK_TIME_PREF", DateTime.now().millis).apply()
    }


    private fun getLocationManager() = AppContext.get().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Reports the device location setting, not app permission: true when either the GPS or the
     * network provider is enabled.
     */
    fun isLocationProviderEnabled(): Boolean {
        return getLocationManager()
            .isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            getLocationManager().
            isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Presents a form where user can grant location permissions for the app
     * @param activity current activity
     * @param onDismissed callback, that will be called after the permission form has been presented to the user
     */
    fun requestLocationAccess(activity: Activity, onDismissed: () -> Unit) {
        // The time is stored before any dialog opens, so even a prompt the user dismisses starts a
        // new two-hour window.
        saveLastPermissionCheckTime(activity)
        ensureLocationPermission(activity, onDismissed)
    }

    fun ensureLocationPermission(currentActivity: Activity, onDismissed: () -> Unit) {
        // Only one state skips the rationale: coarse and background held but fine missing. For
        // example, coarse and background granted with no fine grant goes straight to
        // requestFineLocation, while coarse without background shows the rationale.
        if (hasCoarseLocationPermission() && hasBackgroundLocationPermission() &&
            !hasFineLocationPermission()) {
            requestFineLocation(currentActivity, onDismissed)
        } else {
            showPermissionRationaleDialog(currentActivity, onDismissed)
        }
    }

    private fun requestFineLocation(activity: Activity, onDismissed: () -> Unit) {
        Analytics.logEvent(PermissionRequestEvent(Manifest.permission.ACCESS_FINE_LOCATION))
        PermissionHelper.requestPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION,
            PermissionFallbackCallback(onDismissed, activity))
    }

    /**
     * The request event always names fine location, even when the branch asks for background.
     * Below Q fine is asked alone, at Q fine and background are asked together, and above Q they
     * are asked in two steps.
     */
    private fun requestPermissions(activity: Activity, onDismissed: () -> Unit) {
        Analytics.logEvent(PermissionRequestEvent(Manifest.permission.ACCESS_FINE_LOCATION))
        val listener = LocationPermissionCallback(activity, onDismissed)
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                PermissionHelper.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, listener)
            }
            Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
                PermissionHelper.requestPermissions(
                    activity,
                    listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                    listener)
            }
            Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                // Foreground location has to be granted before background location can be requested
                when {
                    // The test is on coarse while the request is for fine, so a coarse-only grant
                    // counts as the foreground step being done and moves on to background. If both
                    // are held, nothing is requested and the listener receives no call.
                    !hasCoarseLocationPermission() -> {
                        PermissionHelper.requestPermission(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            listener
                        )
                    }
                    !hasBackgroundLocationPermission() -> {
                        PermissionHelper.requestPermission(
                            activity,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                            listener
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the positive button sets answered, so after it hands off to requestPermissions the
     * dismiss listener does not also call onDismissed.
     */
    private fun showPermissionRationaleDialog(activity: Activity, onDismissed: () -> Unit) {
        val resources = activity.resources
        val builder = AlertDialogBuilder()
        builder.setTitle(resources.getString(R.string.location_permission_title))
        builder.setMessage(resources.getString(R.string.location_permission_rationale_message))
        builder.setCancelable(true)
        var answered = false
        builder.setOnDismissListener {
            if (!answered) {
                onDismissed()
            }
        }
        builder.setPositiveButton(R.string.dialog_positive_button) { _, _ ->
            answered = true
            requestPermissions(activity, onDismissed)
        }
        builder.setNegativeButton(R.string.dialog_negative_button) { _, _ ->
            onDismissed()
        }
        DAlertDialog(activity, builder.build()).show()
    }

    /**
     * Runtime permissions only exist from API 23 (M), so any lower level counts as granted.
     */
    override fun hasCoarseLocationPermission() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(AppContext.get(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Fine location is not considered here. On API 23 to 28, background equals coarse, so those
     * levels report only GRANTED or NOT_GRANTED and never GRANTED_WHILE_USE.
     */
    fun getPermissionStatus(): PermissionEvents.Status {
        return when {
            hasBackgroundLocationPermission() && hasCoarseLocationPermission() -> PermissionEvents.Status.GRANTED
            hasCoarseLocationPermission() -> PermissionEvents.Status.GRANTED_WHILE_USE
            else -> PermissionEvents.Status.NOT_GRANTED
        }
    }

    /**
     * From Q on, both coarse and the separate background permission are needed. Below M the result
     * is always true.
     */
    fun hasBackgroundLocationPermission() = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> hasCoarseLocationPermission()
                && ContextCompat.checkSelfPermission(AppContext.get(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> hasCoarseLocationPermission() // Android 6.0 - Android 9
        else -> true
    }

    fun hasFineLocationPermission() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(AppContext.get(),
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Checks if some location permission is missing and last permission check was performed over 2 hours ago.
     */
    fun needsPermissionCheck(): Boolean {
        // When all three checks pass, the result is false no matter how old the stored time is.
        return if (hasCoarseLocationPermission() && hasFineLocationPermission() && hasBackgroundLocationPermission()) {
            false
        } else {
            isPermissionCheckDue()
        }
    }

    /**
     * Checks if last permission check was performed over 2 hours ago.
     */
    private fun isPermissionCheckDue(): Boolean {
        // CHECK_INTERVAL_MS is 7,200,000. The comparison is strict: after a check at 10:00:00.000,
        // the check becomes due only from 12:00:00.001 onward.
        return DateTime.now().millis > getLastPermissionCheckTime() + CHECK_INTERVAL_MS
    }


}
