/*
 * Builds a full-screen Fotoapparat preview on the lens the photo type prefers, with a title over
 * it and close and capture buttons. The camera runs only between onStart and onStop. A capture
 * turns the picture into a bitmap and hands it to the view model, which saves it and reports to
 * its coordinator; a save error is shown as a toast. The title, file path and photo type come from
 * the arguments Bundle that newInstance fills.
 */
package ru.mibetec.ui.camera.camera

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import io.fotoapparat.Fotoapparat
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.parameter.selector.LensPositionSelectors
import io.fotoapparat.view.CameraView
import javax.inject.Provider
import ru.mibetec.base.ui.base.BaseMvvmFragment
import ru.mibetec.ui.camera.CameraType
import ru.mibetec.ui.camera.PhotoTypeContract

/**
 * The camera preview with the photo type's hint; the capture button takes the photo and the close
 * button leaves without one.
 */
class CameraFragment : BaseMvvmFragment<CameraViewModel>() {

    /**
     * Must be set before viewModel is first read; the lazy delegate asks it once, so one view
     * model serves this fragment.
     */
    lateinit var viewModelProvider: Provider<CameraViewModel>

    override val viewModel: CameraViewModel by lazy { viewModelProvider.get() }

    /**
     * Throws if the argument is missing; newInstance always sets it.
     */
    val tempFile: String by lazy { requireArguments().getString(ARG_FILE_PATH)!! }

    /**
     * The cast fails if the argument is absent or of another type.
     */
    val photoType: PhotoTypeContract by lazy { requireArguments().getSerializable(ARG_PHOTO_TYPE) as PhotoTypeContract }

    /**
     * Null until the view is built; the lifecycle calls and capture skip it until then.
     */
    private var fotoapparat: Fotoapparat? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val cameraView = CameraView(context)
        // SELFIE picks the front lens and BACK picks the back lens.
        val lens = if (photoType.getPreferredCamera() == CameraType.SELFIE) LensPosition.FRONT else LensPosition.BACK
        fotoapparat = Fotoapparat.with(context)
            .into(cameraView)
            .previewScaleType(ScaleType.CENTER_CROP)
            .lensPosition(LensPositionSelectors.lensPosition(lens))
            .build()
        val title = TextView(context).apply {
            // A given title wins over the photo type's preview hint; when both are null, the text
            // is empty.
            text = requireArguments().getString(ARG_TITLE) ?: photoType.getPreviewHint()
        }
        val capture = ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_camera)
            setOnClickListener { capture() }
        }
        val close = ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            setOnClickListener { viewModel.onCloseClicked() }
        }
        // The preview is added first, so the title and buttons lie on top of it.
        return FrameLayout(context).apply {
            addView(cameraView)
            addView(title, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
            addView(close, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP or Gravity.START))
            addView(capture, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        }
    }

    override fun onStart() {
        super.onStart()
        // Opens the camera only while the fragment is started; onStop releases it again.
        fotoapparat?.start()
    }

    override fun onStop() {
        fotoapparat?.stop()
        super.onStop()
    }

    private fun capture() {
        val camera = fotoapparat ?: return
        // Taps while a photo is being saved are ignored; the view model checks this too.
        if (viewModel.isSaving) return
        // The picture arrives asynchronously. If saving fails after the fragment has been
        // detached, no toast is shown.
        camera.takePicture().toBitmap().whenAvailable { photo ->
            viewModel.onPhotoCaptured(photo.bitmap) { error ->
                context?.let { Toast.makeText(it, error.message, Toast.LENGTH_LONG).show() }
            }
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_FILE_PATH = "file_path"
        private const val ARG_PHOTO_TYPE = "photo_type"
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT

        /**
         * title may be null, while filePath and the photo type are required; all three go into the
         * arguments Bundle.
         */
        fun newInstance(title: String?, filePath: String, photoType: PhotoTypeContract): CameraFragment =
            CameraFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_FILE_PATH, filePath)
                    putSerializable(ARG_PHOTO_TYPE, photoType)
                }
            }
    }
}
