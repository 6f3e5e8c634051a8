/*
 * Shows one image field of a registration form as a fragment. It picks a small or large layout
 * from the field's display style and hides that choice behind a common Binding interface. Tapping
 * the button opens a camera-or-gallery chooser or goes straight to photo capture. The result comes
 * back through onActivityResult, passes through SelectImageUtils and reaches imageSelectListener,
 * which stores the photo on the field and shows it. The field object holds the state shared by the
 * view setup and the result path, and onStart reapplies the title whenever the field's required
 * state emits.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.zenberel.delivery.model.registration.NewRegistrationImage
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.ui.authorization.registration.markTextViewRequired
import com.zenberel.delivery.ui.camera.SelectImageUtils
import com.zenberel.utils.BitmapLoader
import databinding.RegistrationImageFieldLargeBinding
import databinding.RegistrationImageFieldSmallBinding
import java.io.File
import java.util.EnumSet
import ru.mibetec.base.ui.alerts.PhotoSource
import ru.mibetec.base.ui.alerts.showPhotoSourceDialog
import ru.mibetec.base.utils.toObservable
import ru.mibetec.base.utils.viewBinding

class RegistrationImageFieldFragment : RegistrationFieldFragment<RegistrationSingleImageField>() {

    /**
     * Inflated through inflate, which reads field.displayStyle, so the field must be available by
     * the time the binding is first used.
     */
    private val binding by viewBinding(::inflate)

    /**
     * LARGE and LARGE_CENTERED share the large layout, and centering is applied later in
     * onViewCreated. The when covers every enum value, so a new style needs a branch here.
     */
    private fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): Binding {
        val style = field.displayStyle
        return when (style) {
            RegistrationSingleImageField.ImageFieldDisplayStyle.SMALL -> Binding.SmallBinding(inflater, parent, attach)
            RegistrationSingleImageField.ImageFieldDisplayStyle.LARGE -> Binding.LargeBinding(inflater, parent, attach)
            RegistrationSingleImageField.ImageFieldDisplayStyle.LARGE_CENTERED -> Binding.LargeBinding(inflater, parent, attach)
        }
    }

    /**
     * Gives the fragment one set of accessors for both layouts. getUploadImageHint is nullable
     * because only the large layout has that view, so callers use ?. and it has no effect for
     * SMALL.
     */
    private interface Binding : ViewBinding {
        fun getButton(): ImageButton
        fun getHint(): TextView
        fun getUploadImageHint(): TextView?
        val title: TextView

        class SmallBinding(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) : Binding {
            private val binding = RegistrationImageFieldSmallBinding.inflate(inflater, parent, attach)
            override fun getButton(): ImageButton = binding.button
            override fun getHint(): TextView = binding.hint
            override fun getUploadImageHint(): TextView? = null
            override fun getRoot(): View = binding.root
            override val title: TextView get() = binding.title
        }

        class LargeBinding(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) : Binding {
            private val binding = RegistrationImageFieldLargeBinding.inflate(inflater, parent, attach)
            override fun getButton(): ImageButton = binding.button
            override fun getHint(): TextView = binding.hint
            override fun getUploadImageHint(): TextView = binding.uploadImageHint
            override fun getRoot(): View = binding.root
            override val title: TextView get() = binding.title
        }
    }

    /**
     * Receives the results that SelectImageUtils.onFragmentResult routes from onActivityResult.
     */
    private val imageSelectListener = object : SelectImageUtils.ResultCallback {

        override fun onImageResult(image: File, intent: Intent?) {
            // The photo is stored on the field before it is shown, so the button reads it back
            // from field.image. The !! holds because of the assignment just above. After that the
            // upload hint is hidden, as onViewCreated does when an image already exists.
            field.image = NewRegistrationImage(BitmapLoader.decodePhotoFile(image))
            binding.getButton().setImageBitmap(field.image!!.bitmap)
            binding.getUploadImageHint()?.visibility = View.GONE
        }

        override fun onVideoResult(video: File, intent: Intent?) {

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results other than RESULT_OK are ignored, so the field keeps its previous image.
        if (resultCode == Activity.RESULT_OK) {
            SelectImageUtils.onFragmentResult(this, imageSelectListener, false, requestCode, resultCode, intent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // On each emission the title text is set again before the mark is added. The mark is added
        // only while the field is required. The subscription is released through autoDispose.
        field.requiredState()
            .toObservable()
            .subscribe { _ ->
                binding.title.text = field.title
                if (field.isRequired) {
                    binding.title.markTextViewRequired()
                }
            }.autoDispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the parent's saved hierarchy state away from this view, and the button image is
        // instead restored from field.image below.
        view.isSaveFromParentEnabled = false

        binding.getButton().setOnClickListener {
            if (field.allowsGallery()) {
                showSourceChooser()
            } else {
                takePhoto()
            }
        }
        // The button's tag is set to the field's parameter name.
        binding.getButton().tag = field.param().paramName

        binding.title.text = field.title
        // A hintRes of 0 means there is no hint resource, so the hint is hidden. Otherwise the
        // hint is made visible explicitly.
        if (field.hintRes == 0) {
            binding.getHint().visibility = View.GONE
        } else {
            binding.getHint().visibility = View.VISIBLE
            binding.getHint().setText(field.hintRes)
        }

        // if there is image already, set this image
        field.image?.let { contractPointImage ->
            binding.getButton().setImageBitmap(contractPointImage.bitmap)
        }

        // The upload hint stays visible only while the field has no image.
        binding.getUploadImageHint()?.visibility = if (field.image != null) View.GONE else View.VISIBLE

        if (field.displayStyle == RegistrationSingleImageField.ImageFieldDisplayStyle.LARGE_CENTERED) {
            binding.title.gravity = Gravity.CENTER
            binding.getHint().gravity = Gravity.CENTER
        }

        // Отмечаем заголовок обязательного поля
        if (field.isRequired) {
            binding.title.markTextViewRequired()
        }
    }

    private fun showSourceChooser() {
        // Any PhotoSource other than CAMERA or GALLERY does nothing.
        showPhotoSourceDialog {
            when (it) {
                PhotoSource.CAMERA -> takePhoto()
                PhotoSource.GALLERY -> pickPhotoFromGallery()
                else -> Unit
            }
        }
    }

    private fun takePhoto() {
        // The capture parameters come from the field and the capture config from
        // abTestingProvider. The photo arrives later through onActivityResult.
        SelectImageUtils.startPhotoCapture(this, field.captureParams(), abTestingProvider.photoCaptureConfig())
    }

    private fun pickPhotoFromGallery() {
        // The picker is limited to photos, which matches the listener since only its image
        // callback stores anything.
        SelectImageUtils.pickMedia(this, EnumSet.of(SelectImageUtils.MediaType.PHOTO))
    }

    companion object
}
