/*
 * Supplies its own Coordinator as the view model and fills its view with a single container that
 * holds the camera screen. The result carries no file: the photo sits at the path passed in, and
 * on success only the returnable data from the launching intent is echoed back. The container id
 * is saved with the instance state. After recreation the restored camera screen is therefore found
 * in its container and is not added a second time.
 */
package ru.mibetec.ui.camera.flow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.io.File
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.ui.camera.PhotoTypeContract
import ru.mibetec.ui.camera.camera.CameraFragment
import ru.mibetec.ui.camera.camera.Coordinator

/**
 * Hosts the camera screen and ends the camera activity with its outcome: RESULT_OK with the
 * caller's returnable data once the photo is saved to the given file, RESULT_CANCELED when closed.
 */
class CameraFlowFragment : BaseMvvmFragment<Coordinator>() {

    /**
     * Each outcome finishes the host activity; when the fragment is detached, the call does
     * nothing.
     */
    override val viewModel: Coordinator = object : Coordinator {
        override fun onPhotoTaken(file: File) {
            val activity = activity ?: return
            // Whatever Parcelable the launching intent had under this key goes back unchanged; if
            // there was none, the extra is null.
            val result = Intent().putExtra(
                EXTRA_RETURNABLE_DATA,
                activity.intent.getParcelableExtra<Parcelable>(EXTRA_RETURNABLE_DATA)
            )
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        }

        override fun onCameraClosed() {
            val activity = activity ?: return
            // A closed camera returns no data.
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }

    /**
     * Kept across recreation, so the restored camera screen finds its container again.
     */
    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A saved id is reused. Otherwise generateViewId gives a fresh one that does not clash
        // with resource ids.
        containerId = savedInstanceState?.getInt(STATE_CONTAINER_ID) ?: View.generateViewId()
        return FrameLayout(requireContext()).apply { id = containerId }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without this, the restored child would look for a container id that no longer exists.
        outState.putInt(STATE_CONTAINER_ID, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the restored camera screen is already in the container, so the screen
        // is added only when the container is empty. commitNow adds it before this method returns.
        if (childFragmentManager.findFragmentById(containerId) == null) {
            val args = requireArguments()
            childFragmentManager.beginTransaction()
                .replace(
                    containerId,
                    CameraFragment.newInstance(
                        args.getString(ARG_TITLE),
                        args.getString(ARG_FILE_PATH)!!,
                        args.getSerializable(ARG_PHOTO_TYPE) as PhotoTypeContract
                    )
                )
                .commitNow()
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_FILE_PATH = "file_path"
        private const val ARG_PHOTO_TYPE = "photo_type"
        /**
         * The key is read from the launching intent and written to the result.
         */
        private const val EXTRA_RETURNABLE_DATA = "returnable_data"
        private const val STATE_CONTAINER_ID = "container_id"

        /**
         * Takes the same arguments as CameraFragment and later passes them on to it unchanged.
         */
        fun newInstance(title: String?, filePath: String, photoType: PhotoTypeContract): CameraFlowFragment =
            CameraFlowFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_FILE_PATH, filePath)
                    putSerializable(ARG_PHOTO_TYPE, photoType)
                }
            }
    }
}
