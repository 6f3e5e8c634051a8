/*
 * Runs the camera flow without UI of its own: the view is an empty FrameLayout, and the fragment
 * only starts the photo activity and relays its result. The presenter calls openCamera, which
 * starts the activity through SelectImageUtils. On return, onActivityResult hands the data back to
 * SelectImageUtils, whose image result reaches presenter.onPhotoSelected. The photo type is kept
 * in the arguments bundle, and the image callback only on the instance.
 */
package com.zenberel.delivery.ui.camera.wrapper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenberel.delivery.ui.camera.SelectImageUtils
import java.io.File
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.CallbackHolder
import ru.mibetec.ui.camera.PhotoTypeContract

class CameraWrapperFragment : BaseMoxyFragment<CameraWrapperPresenter>(), CameraWrapperView,
    CallbackHolder<(File) -> Unit> {

    companion object {
        private const val PHOTO_TYPE_KEY = "photoType"

        fun newInstance(
            photoType: PhotoTypeContract, onImageSelected: (File) -> Unit
        ): CameraWrapperFragment {
            return CameraWrapperFragment().apply {
                arguments = Bundle().apply {
                    // PhotoTypeContract is stored as a Serializable and read back and cast by
                    // photoType.
                    putSerializable(PHOTO_TYPE_KEY, photoType)
                }
                this.onImageSelected = onImageSelected
            }
        }
    }

    override val presenter: CameraWrapperPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Held on the instance only: a lambda cannot go into the arguments.
     */
    override var onImageSelected: (File) -> Unit = {}

    /**
     * This is lazy, so it is read on first use, which happens when the module builds the
     * presenter. The arguments must already be set by then.
     */
    val photoType: PhotoTypeContract by lazy {
        requireArguments().getSerializable(PHOTO_TYPE_KEY) as PhotoTypeContract
    }

    private val resultCallback = object : SelectImageUtils.ResultCallback {
        override fun onImageResult(image: File, intent: Intent?) {
            presenter.onPhotoSelected(image)
        }

        override fun onVideoResult(video: File, intent: Intent?) {
            // Do nothing
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FrameLayout {
        return FrameLayout(requireContext())
    }

    override fun openCamera(photoType: PhotoTypeContract, useNewCamera: Boolean) {
        SelectImageUtils.startPhotoActivity(this, photoType, useNewCamera)
    }

    /**
     * This always consumes the press, and the presenter decides whether to leave the screen.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped, so the image callback does not fire.
        if (resultCode == Activity.RESULT_OK) {
            SelectImageUtils.onFragmentResult(
                this,
                resultCallback,
                false,
                requestCode,
                resultCode,
                data
            )
        }
    }

}
