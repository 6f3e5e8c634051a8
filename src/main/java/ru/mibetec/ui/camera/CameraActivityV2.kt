/*
 * Opens the camera screen only after the camera permission is granted, then hosts the capture flow
 * inside it. Every public launcher in the companion sends its arguments to
 * requestPermissionAndStartCamera, which gives a CameraPermissionCallback to requestPermission.
 * When permission is granted, the callback builds the launch intent with the temp file path, photo
 * type, optional title and returnable data. It then passes the intent to a lambda that calls
 * startActivityForResult on the activity or fragment, so the result goes back to that caller. When
 * permission is denied, the callback logs analytics and shows a dialog that offers app settings.
 */
package ru.mibetec.ui.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.borzodelivery.base.permissions.PermissionCallback
import com.borzodelivery.base.permissions.PermissionToken
import com.borzodelivery.base.permissions.PermissionsReport
import com.borzodelivery.base.permissions.requestPermission
import java.io.File
import java.io.IOException
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.showAlertDialog
import base.BaseActivity
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.base.utils.openAppSettings
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.CameraPermissionEvent
import ru.mibetec.model.analytics.events.PermissionEvents
import ru.mibetec.ui.camera.flow.CameraFlowFragment
import com.zenberel.delivery.R

class CameraActivityV2: BaseActivity() {

    override val layoutId = R.id.container

    /**
     * The extra keys read here must match the ones onPermissionGranted writes; the title is
     * optional and stays null when it was never put.
     */
    private val title: String? by lazy { intent.getStringExtra("title") }

    /**
     * The !! throws if the activity is started without "filePath"; onPermissionGranted always sets
     * it before launching.
     */
    private val filePath: String by lazy { intent.getStringExtra("filePath")!! }

    private val photoType: PhotoTypeContract by lazy {
        // The non-null cast fails if the extra is absent or of another type; onPermissionGranted
        // always puts a PhotoTypeContract here.
        intent.getSerializableExtra("photoType") as PhotoTypeContract
    }

    private val returnableData: Intent? by lazy {
        // The extra is read as a Parcelable and then safe-cast, so any value that is not an Intent
        // becomes null instead of throwing.
        intent.getParcelableExtra<Parcelable>("returnable_data") as? Intent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_v2)

        // A non-null bundle means the activity was recreated and the fragment manager restores
        // CameraFlowFragment itself; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(
                CameraFlowFragment.newInstance(title, filePath, photoType),
                animation = ScreenAnimation.NONE
            )
        }
    }

    companion object {

        /**
         * Always returns the same "temp.png" in the app files directory, so each capture reuses
         * and overwrites one path.
         */
        private fun createTempImageFile(context: Context): File {
            val file = File(context.filesDir, "temp.png")
            // The file is only created when absent; an existing temp.png is kept as is and left
            // for the next capture to overwrite.
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            return file
        }

        /**
         * Not cancelable, so the user must pick a button: the positive one opens this app's system
         * settings, where the camera permission can be enabled, and the negative one has no action
         * of its own.
         */
        private fun showPermissionRationale(activity: Activity) {
            activity.showAlertDialog(
                title = activity.resources.getString(R.string.camera_permission_title),
                message = activity.resources.getString(R.string.camera_permission_message),
                positiveButton = AlertButton(
                    title = activity.resources.getString(R.string.camera_permission_settings),
                    style = AlertButton.Style.Positive,
                    onClick = {
                        openAppSettings(activity)
                    }
                ),
                negativeButton = AlertButton(
                    title = activity.resources.getString(R.string.camera_permission_cancel),
                    style = AlertButton.Style.Negative,
                    onClick = null
                ),
                isCancelable = false,
            )
        }

        private fun requestPermissionAndStartCamera(
            activity: Activity,
            requestCode: Int,
            title: String?,
            photoType: PhotoTypeContract,
            returnableData: Intent?,
            callback: (Intent, Int?) -> Unit
        ) {
            requestPermission(
                activity,
                Manifest.permission.CAMERA,
                CameraPermissionCallback(activity, callback, requestCode, photoType, title, returnableData)
            )
        }

        fun startCameraActivityForResult(
            activity: Activity,
            requestCode: Int,
            title: String?,
            photoType: PhotoTypeContract,
            returnableData: Intent?
        ) {
            // reqCode is never null here, because onPermissionGranted always passes its non-null
            // requestCode.
            requestPermissionAndStartCamera(activity, requestCode, title, photoType, returnableData) { intent, reqCode ->
                activity.startActivityForResult(intent, reqCode!!)
            }
        }

        fun startCameraActivityForResult(
            fragment: Fragment,
            requestCode: Int,
            title: String?,
            photoType: PhotoTypeContract,
            returnableData: Intent?
        ) {
            // requireActivity throws if the fragment is not attached, and this happens before any
            // permission request is made.
            val activity = fragment.requireActivity()
            // Starting from the fragment, not its activity, delivers the result to the fragment's
            // own onActivityResult.
            requestPermissionAndStartCamera(activity, requestCode, title, photoType, returnableData) { intent, reqCode ->
                fragment.startActivityForResult(intent, reqCode!!)
            }
        }

        /**
         * These four entry points are aliases that forward their arguments unchanged; in launch,
         * customPhotoModel becomes returnableData.
         */
        fun start(activity: Activity, requestCode: Int, title: String?, photoType: PhotoTypeContract, returnableData: Intent?) =
            startCameraActivityForResult(activity, requestCode, title, photoType, returnableData)

        fun startForResult(fragment: Fragment, requestCode: Int, title: String?, photoType: PhotoTypeContract, returnableData: Intent?) =
            startCameraActivityForResult(fragment, requestCode, title, photoType, returnableData)

        fun launchFromFragment(fragment: Fragment, requestCode: Int, title: String?, photoType: PhotoTypeContract, returnableData: Intent?) =
            startCameraActivityForResult(fragment, requestCode, title, photoType, returnableData)

        fun launch(receiver: Fragment, requestCode: Int, title: String?, photoType: PhotoTypeContract, customPhotoModel: Intent?) =
            startCameraActivityForResult(receiver, requestCode, title, photoType, customPhotoModel)

        private class CameraPermissionCallback(
            private val activity: Activity,
            private val callback: (Intent, Int?) -> Unit,
            private val requestCode: Int,
            private val photoType: PhotoTypeContract,
            private val title: String?,
            private val returnableData: Intent?,
        ) : PermissionCallback {
            override fun onPermissionGranted() {
                Analytics.track(CameraPermissionEvent(PermissionEvents.Status.GRANTED))
                val myIntent = Intent(activity, CameraActivityV2::class.java)
                // With CLEAR_TOP, if a CameraActivityV2 is already in the task, the activities
                // above it are finished instead of a second camera being stacked on top.
                myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                try {
                    myIntent.putExtra("filePath", createTempImageFile(activity).absolutePath)
                } catch (e: IOException) {
                    // createNewFile can throw IOException, which is rethrown unchecked, so the
                    // launch intent is never sent without a file path.
                    throw RuntimeException(e)
                }
                myIntent.putExtra("photoType", photoType)
                title?.let { myIntent.putExtra("title", title) }
                returnableData?.let { myIntent.putExtra("returnable_data", returnableData) }
                // The lambda chosen by the launcher decides whether the activity or the fragment
                // receives the result.
                callback.invoke(myIntent, requestCode)
            }

            override fun onPermissionDenied(permissionsReport: PermissionsReport) {
                Analytics.track(CameraPermissionEvent(PermissionEvents.Status.NOT_GRANTED))
                // Denial is not retried automatically; the only way on is the settings button of
                // the dialog.
                showPermissionRationale(activity)
            }

            override fun onShowRationale(permissionToken: PermissionToken) {
                // No custom explanation is shown before the system prompt; the request just goes
                // on, and the explanatory dialog appears only after denial.
                permissionToken.continueRequest()
            }
        }
    }
}
