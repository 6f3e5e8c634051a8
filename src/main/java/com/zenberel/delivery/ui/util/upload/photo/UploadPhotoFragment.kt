/*
 * Shows one button for a single PhotoRequisite and turns a captured or picked photo into a bitmap
 * that it hands to the presenter for upload. newInstance stores the button title and the requisite
 * in the fragment arguments. A delegate reads the requisite back from those arguments on every
 * access. A click is forwarded to the presenter, which either asks this fragment to open a camera
 * activity or to show an error. The result returns through onActivityResult: request code 1 reads
 * the temp file, and other codes go through SelectImageUtils to the inner listener. Both paths end
 * in presenter.onBitmapReady, and the presenter redraws the button through setButtonState.
 */
package com.zenberel.delivery.ui.util.upload.photo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.ui.binding.UploadFragmentBinding
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.delivery.ui.camera.SelectImageUtils
import com.zenberel.utils.BitmapLoader
import kotlin.properties.ReadWriteProperty
import java.io.File
import kotlin.reflect.KProperty
import app.resources.ResourceIds2
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseFragment2
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.SnackbarUtils
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.ui.camera.CameraActivityV2

class UploadPhotoFragment : BaseFragment2<UploadPhotoView, UploadPhotoPresenter>(), UploadPhotoView {
    /**
     * Kept as a field so the same callback object is passed to SelectImageUtils for every result
     * whose request code is not the camera one.
     */
    private val imageSelectionListener: ImageSelectionListener = ImageSelectionListener()
    private val binding by viewBinding(UploadFragmentBinding::inflate)

    companion object {
        fun newInstance(@StringRes titleResId: Int, requisite: PhotoRequisite): UploadPhotoFragment {
            val fragment = UploadPhotoFragment()
            // Zero or negative ids throw before any arguments are attached; the stored id is later
            // passed to setText in onViewCreated.
            require(titleResId > 0) { "argument 'titleResId should be greater than zero" }
            val bundle = Bundle()
            // These keys must match the ones read in onViewCreated and by the delegate behind
            // requisite.
            bundle.putInt("args.title", titleResId)
            bundle.putSerializable("args.requisite", requisite)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stores the requisite in the arguments bundle rather than in a field, so it lives as long as
     * the arguments do; requireArguments throws if the fragment was not given arguments.
     */
    private class SerializableArgumentDelegate(private val key: String) : ReadWriteProperty<Fragment, PhotoRequisite> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): PhotoRequisite {
            // The cast fails if the key is missing or holds another type.
            return thisRef.requireArguments().getSerializable(key) as PhotoRequisite
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: PhotoRequisite) {
            thisRef.requireArguments().putSerializable(key, value)
        }
    }

    /**
     * Internal so the presenter factory can pass it into the presenter's constructor.
     */
    internal val requisite: PhotoRequisite by SerializableArgumentDelegate("args.requisite")

    override fun showMessageDialog(message: CharSequence) {
        showAlertDialog(this, message = message)
    }

    /**
     * Shows a fixed message; the presenter calls this when there is no current courier or the
     * requisite is not editable.
     */
    override fun showError() {
        val text = getString(ResourceIds2.requisite_not_editable)
        SnackbarUtils.showSnackbar(this, text, SnackbarPlus.Style.ERROR)
    }

    override fun showSuccess(message: CharSequence) {
        SnackbarUtils.showSnackbar(this, message, SnackbarPlus.Style.SUCCESS)
    }

    /**
     * An icon id of 0 leaves that side empty; the presenter sets isActivated when the last upload
     * failed and clears isEnabled while an upload runs.
     */
    override fun setButtonState(
        @DrawableRes startIconRes: Int,
        @DrawableRes endIconRes: Int,
        isEnabled: Boolean,
        isActivated: Boolean
    ) {
        with(binding.uploadButton) {
            this.isActivated = isActivated
            this.isEnabled = isEnabled
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                startIconRes,
                0,
                endIconRes,
                0
            )
        }
    }

    /**
     * Request code 1 is the value onActivityResult matches to read the temp file, whichever camera
     * activity is used.
     */
    override fun openCamera(useCameraV2: Boolean) {
        if (useCameraV2) {
            CameraActivityV2.launchFromFragment(this, 1, null, requisite, null)
        } else {
            CameraActivity.launchFromFragment(this, 1, null, requisite, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results reach the presenter; cancelled or failed results go to the
        // superclass unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1 -> {
                        // Uses SelectImageUtils' temp file, not the result intent, as the photo
                        // source.
                        val photoFile: File = SelectImageUtils.getTempFile(requireContext())
                        val bitmap: Bitmap = BitmapLoader.decodePhotoFile(photoFile)
                        presenter.onBitmapReady(bitmap)
                    }
                    else -> {
                        // Other request codes are left to SelectImageUtils; image results come
                        // back through imageSelectionListener.
                        SelectImageUtils.onFragmentResult(
                            this, imageSelectionListener, false, requestCode, resultCode, data
                        )
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private inner class ImageSelectionListener : SelectImageUtils.ResultCallback {
        override fun onImageResult(file: File, clipData: Intent?) {
            val bitmap: Bitmap = BitmapLoader.decodePhotoFile(file)
            presenter.onBitmapReady(bitmap)
        }

        /**
         * Video results are ignored, so only images lead to an upload.
         */
        override fun onVideoResult(file: File, data: Intent?) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.uploadButton) {
            // The click only notifies the presenter, which decides whether the camera opens.
            setText(requireArguments().getInt("args.title"))
            setOnClickListener { presenter.onTakePhotoClicked() }
        }
    }
}
