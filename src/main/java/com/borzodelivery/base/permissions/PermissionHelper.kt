/*
 * Checks and requests runtime permissions. A request ends at once when every permission is already
 * granted. It fails when the activity is not a FragmentActivity or its state is saved. Otherwise
 * it either hands the caller a rationale token or adds a RequestFragment that calls
 * requestPermissions. That fragment removes itself when the answer arrives, builds a
 * PermissionsReport through report and tells the Handler. The public requestPermissions, the
 * top-level requestPermission and PermissionsHelper each turn Handler into their own callback
 * interface.
 */
package com.borzodelivery.base.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks the user for runtime permissions. The request goes through a fragment without a view
 * added to the activity, which gets the system's answer.
 */
object PermissionHelper {

    /**
     * Tag under which each RequestFragment is added to the activity's fragment manager.
     */
    private const val FRAGMENT_TAG = "PermissionRequestFragment"

    fun isGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun isDenied(context: Context, permission: String): Boolean = !isGranted(context, permission)

    fun requestPermission(activity: Activity, permission: String, listener: PermissionListener) =
            requestPermissions(activity, listOf(permission), listener)

    /**
     * Maps Handler to PermissionListener. A granted request hands over NoOpToken, whose methods do
     * nothing. A rationale hands its live token to onPermissionGranted, so the listener can go on
     * to the system dialog.
     */
    fun requestPermissions(activity: Activity, permissions: List<String>, listener: PermissionListener) {
        request(activity, permissions, object : Handler {
            override fun granted() = listener.onPermissionGranted(NoOpToken)
            override fun denied(report: PermissionsReport) = listener.onPermissionsDenied(report)
            override fun rationale(token: PermissionToken) = listener.onPermissionGranted(token)
            override fun failed() = listener.onRequestFailed()
        })
    }

    /**
     * A request reports granted or failed at once, or rationale, or granted or denied after the
     * system dialog; cancelling a rationale token reports denied.
     */
    internal interface Handler {
        fun granted()
        fun denied(report: PermissionsReport)
        fun rationale(token: PermissionToken)
        fun failed()
    }

    private object NoOpToken : PermissionToken {
        override fun continueRequest() {}
        override fun cancelRequest() {}
    }

    /**
     * Granted permissions are not asked again. When the system advises to explain a permission
     * first, [Handler.rationale] gets a token that goes on to the system dialog or cancels.
     */
    internal fun request(activity: Activity, permissions: List<String>, handler: Handler) {
        // When all permissions are already granted, no fragment is added; an empty list also ends
        // here, since all of nothing holds.
        if (permissions.all { isGranted(activity, it) }) {
            handler.granted()
            return
        }
        // A fragment can only be added to a FragmentActivity, and not once its state is saved, so
        // both cases report failed instead.
        val fragmentActivity = activity as? FragmentActivity
        if (fragmentActivity == null || fragmentActivity.supportFragmentManager.isStateSaved) {
            handler.failed()
            return
        }
        // Kept as a lambda so that a rationale token can run it later; commitNowAllowingStateLoss
        // adds the fragment at once, and the fragment's onCreate then asks the system.
        val launch = {
            val fragment = RequestFragment()
            fragment.permissions = permissions
            fragment.handler = handler
            fragmentActivity.supportFragmentManager.beginTransaction()
                    .add(fragment, FRAGMENT_TAG)
                    .commitNowAllowingStateLoss()
        }
        // One permission that the system advises to explain is enough to go through the caller
        // first; cancelling then reports with answered false, so nothing is marked permanently
        // denied.
        if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            handler.rationale(object : PermissionToken {
                override fun continueRequest() = launch()
                override fun cancelRequest() = handler.denied(report(activity, permissions, false))
            })
        } else {
            launch()
        }
    }

    /**
     * After an answer ([answered]), a denied permission the system no longer advises to explain
     * was denied for good.
     */
    internal fun report(activity: Activity, permissions: List<String>, answered: Boolean) =
            PermissionsReport(permissions.associateWith { permission ->
                when {
                    isGranted(activity, permission) -> PermissionsReport.Status.GRANTED
                    // Before any request the system also advises no rationale, so only after a
                    // real answer does its absence mean "don't ask again".
                    answered && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ->
                        PermissionsReport.Status.PERMANENTLY_DENIED
                    else -> PermissionsReport.Status.DENIED
                }
            })

    /**
     * Has no view and exists only to ask the system and receive the answer; its fields are set
     * before it is added and are not saved with its state.
     */
    class RequestFragment : Fragment() {

        internal var permissions: List<String> = emptyList()
        internal var handler: Handler? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            if (handler == null) {
                // Recreated by the system without its request: nothing to wait for.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            @Suppress("DEPRECATION")
            requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // Answers under another request code are not for this fragment and are ignored.
            if (requestCode != REQUEST_CODE) return
            val activity = requireActivity()
            // The fragment removes itself before reporting, so it does not stay in the activity
            // after the answer.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            // Statuses are read from the activity, not from grantResults. Example: location denied
            // with "don't ask again" reports PERMANENTLY_DENIED, and denied is called.
            val report = report(activity, this.permissions, true)
            if (report.areAllPermissionsGranted()) handler?.granted() else handler?.denied(report)
        }

        private companion object {
            /**
             * Code this fragment sends with its request and matches answers against.
             */
            const val REQUEST_CODE = 0x5045
        }
    }
}

/**
 * Asks for [permission] and tells [callback] the outcome.
 */
fun requestPermission(activity: Activity, permission: String, callback: PermissionCallback) {
    // Variant for PermissionCallback: a failed request reaches onPermissionDenied with the current
    // statuses, built as if nothing had been answered yet.
    PermissionHelper.request(activity, listOf(permission), object : PermissionHelper.Handler {
        override fun granted() = callback.onPermissionGranted()
        override fun denied(report: PermissionsReport) = callback.onPermissionDenied(report)
        override fun rationale(token: PermissionToken) = callback.onShowRationale(token)
        override fun failed() = callback.onPermissionDenied(PermissionHelper.report(activity, listOf(permission), false))
    })
}
