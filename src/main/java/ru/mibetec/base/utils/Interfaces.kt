package ru.mibetec.base.utils

import android.content.Context
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import io.reactivex.Completable

/** Whether the app may use the location. */
interface LocationPermissionProvider {
    fun hasCoarseLocationPermission(): Boolean

    fun hasPermission(): Boolean = hasCoarseLocationPermission()
}

/** Whether a courier is signed in. */
interface AuthorizationStateProvider {
    fun isAuthorized(): Boolean
}

/** [AuthorizationStateProvider] under another name. */
interface TimeUtils : AuthorizationStateProvider

/** Location checks before a check-in. */
interface AppUtils {
    fun hasLocationPermission(context: Context): Boolean
    fun isLocationEnabled(): Boolean
}

/**
 * [AppUtils] of the device: the location permission and whether location is switched on.
 */
object AutoClickerDetector : AppUtils {

    override fun hasLocationPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    android.content.pm.PackageManager.PERMISSION_GRANTED

    override fun isLocationEnabled(): Boolean {
        val context = InternetConnection.appContext ?: return false
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }
}

/** Stored data that the test menu can wipe. */
interface ResettableStorage {
    val name: String
    fun reset(): Completable
}

/** An app that may be installed on the device. */
interface Installable {
    val packageName: String
}

/** The application's preferences, kept by the application itself. */
interface AppPreferences {
    fun isAppInForeground(): Boolean
}

/** Base of the factories that build objects from a Context. */
abstract class ContextFactory
