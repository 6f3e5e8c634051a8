/*
 * Shows the documents step of self-employed registration, with text fields for INN and bank
 * details and a photo field for the INN. The fragment acts as a passive view: edits, photo taps
 * and the next-step button are forwarded to the Moxy presenter, and the presenter drives values,
 * errors, enabled state, progress and overlays back through the view methods. Photo capture keeps
 * the photo type in an Intent extra, so the same type comes back in the activity result and
 * reaches the presenter. Field views are looked up through a map that exists only between
 * onViewCreated and onDestroyView.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.ui.camera.SelectImageUtils
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepFragment
import com.zenberel.utils.BitmapLoader
import io.intercom.android.sdk.utilities.KeyboardUtils
import java.io.File
import moxy.ktx.moxyPresenter
import app.resources.ColorRes
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.views.PhotoField
import ru.mibetec.base.ui.views.SelectField
import ru.mibetec.base.ui.views.TextField
import ru.mibetec.base.utils.setTint
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.courier.local.models.Photo

class SelfEmployedDocumentsFragment : SelfEmployedRegistrationStepFragment<SelfEmployedDocumentsPresenter>(), SelfEmployedDocumentsView {

    companion object {
        fun newInstance(): SelfEmployedDocumentsFragment = SelfEmployedDocumentsFragment()
    }

    /**
     * Used both for the step indicator and for the step tracking in the base class's onResume.
     */
    override val step: SelfEmployedRegistrationStep = SelfEmployedRegistrationStep.DOCUMENTS_CHECK

    private val binding by viewBinding(SelfEmployedDocumentsFragmentBindingFactory)

    /**
     * Maps each form field to its view so the presenter can address fields by key; it stays empty
     * outside the view lifecycle.
     */
    private var fieldViews: Map<SelfEmployedDocumentsField, View> = emptyMap()

    override val presenter: SelfEmployedDocumentsPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Receives the captured image from SelectImageUtils, reads back the photo type put in by
     * takePhoto, loads the bitmap and forwards both to the presenter.
     */
    private val imageListener: SelectImageUtils.ResultCallback = object : SelectImageUtils.ResultCallback {
        override fun onImageResult(image: File, data: Intent?) {
            // The extra is put into the Intent by takePhoto; a result without it makes this cast
            // fail.
            val photoType: Photo.Type = data?.getSerializableExtra("photo_type") as Photo.Type
            val bitmap = BitmapLoader.loadBitmap(image)
            // Posting to the main looper runs the presenter call on the UI thread, whichever
            // thread delivers the result.
            Handler(Looper.getMainLooper()).post {
                presenter.onPhotoSelected(photoType, bitmap!!)
            }
        }

        override fun onVideoResult(video: File, data: Intent?) {
            // Video results are not handled here
        }
    }

    override fun showExtendedWait() {
        binding.longWaitOverlay.root.isVisible = false
    }

    override fun hideInnConflict() {
        binding.innConflictView.isVisible = false
    }

    override fun disableNextStepButton() {
        binding.nextStepContainer.isVisible = false
    }

    override fun hideExtendedWait() {
        binding.longWaitOverlay.root.isVisible = true
    }

    override fun enableNextStepButton() {
        binding.nextStepContainer.isVisible = true
    }

    override fun takePhoto(type: Photo.Type, useNewCamera: Boolean) {
        // The photo type travels in this Intent so onImageResult can tell which field the picture
        // belongs to.
        val data = Intent().putExtra("photo_type", type)
        SelectImageUtils.startPhotoCaptureWithIntent(this, type, data, useNewCamera)
    }

    /**
     * getValue throws if the field has no view in the map, such as after onDestroyView has cleared
     * it.
     */
    override fun displayTextFieldValue(field: SelfEmployedDocumentsField, value: String) {
        (fieldViews.getValue(field) as TextField).text = value
    }

    override fun displayPhotoFieldStatus(field: SelfEmployedDocumentsField, status: SelectField.Status) {
        (fieldViews.getValue(field) as PhotoField).status = status
    }

    override fun hideNextStepProgress() {
        binding.nextStepProgress.isVisible = false
        binding.nextStepButton.isVisible = true
    }

    override fun highlightMissingFields() {
        binding.missingFieldsContainer.isVisible = false
    }

    /**
     * Text fields lose only input; photo fields lose click handling, which blocks opening the
     * picker.
     */
    override fun setFieldEnabled(field: SelfEmployedDocumentsField, isEnabled: Boolean) {
        when (field.type) {
            SelfEmployedDocumentsField.Type.TEXT -> (fieldViews.getValue(field) as TextField).inputEnabled = isEnabled
            SelfEmployedDocumentsField.Type.PHOTO -> (fieldViews.getValue(field) as PhotoField).isClickable = isEnabled
            else -> {}
        }
    }

    override fun showInnConflict() {
        binding.innConflictView.isVisible = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed capture returns here and never reaches imageListener.
        if (resultCode != Activity.RESULT_OK) return
        SelectImageUtils.onFragmentResult(this, imageListener, false, requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to the destroyed views so later presenter calls cannot touch them.
        fieldViews = emptyMap()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen leaves the foreground, for example when the
        // camera opens.
        KeyboardUtils.hideKeyboard(requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.stepsIndicator.activeStep = step
        binding.longWaitOverlay.longWaitProgress.setTint(ColorRes.progressTint)

        // Masks are set before the text listeners below are attached, so the presenter only hears
        // edits of masked input.
        binding.innField.setMask("000000000000")
        binding.bankAccountField.setMask("000-00-000-0-0000-0000000")
        binding.bankIdField.setMask("000000000")

        // Only these four fields have views; any other key passed to the display methods will make
        // getValue throw.
        fieldViews = mapOf(
            SelfEmployedDocumentsField.INN to binding.innField,
            SelfEmployedDocumentsField.INN_PHOTO to binding.innPhotoField,
            SelfEmployedDocumentsField.BANK_ID to binding.bankIdField,
            SelfEmployedDocumentsField.BANK_ACCOUNT to binding.bankAccountField
        )

        // Wires each field by type: text edits report the field key and new text, photo taps open
        // the picker for that field's photo type.
        for ((key, value) in fieldViews) {
            when (key.type) {
                SelfEmployedDocumentsField.Type.TEXT -> (value as TextField).addTextChangeListener { text ->
                    presenter.onFieldValueChanged(key, text.toString())
                }
                SelfEmployedDocumentsField.Type.PHOTO -> {
                    value as PhotoField
                    // A PHOTO field must carry a non-null photoType, otherwise view setup throws
                    // here.
                    val photoType = key.photoType!!
                    value.setOnClickListener {
                        presenter.showPhotoPicker(photoType)
                    }
                }
                else -> {}
            }
        }

        binding.nextStepButton.setOnClickListener {
            KeyboardUtils.hideKeyboard(view)
            presenter.onNextStepButtonClicked()
        }
    }

    override fun showNextStepProgress() {
        binding.nextStepProgress.isVisible = true
        // INVISIBLE keeps the button's space so the layout does not shift while progress shows;
        // hideNextStepProgress restores it.
        binding.nextStepButton.visibility = View.INVISIBLE
    }

    override fun displayTextFieldError(field: SelfEmployedDocumentsField, error: String) {
        (fieldViews.getValue(field) as TextField).setError(error)
    }

    /**
     * The inn flag toggles only the INN block; the bankId flag toggles the bank container, title
     * and description together.
     */
    override fun showMissingFields(inn: Boolean, bankId: Boolean) {
        binding.missingFieldsContainer.isVisible = true
        binding.innContainer.setVisible(inn)
        binding.bankRequisitesContainer.setVisible(bankId)
        binding.bankRequisitesTitle.setVisible(bankId)
        binding.bankRequisitesDescription.setVisible(bankId)
    }

    override fun displayPhotoFieldError(field: SelfEmployedDocumentsField, error: String) {
        val positionField = fieldViews.getValue(field) as PhotoField
        // Status is set to ERROR as well as the text, so the field shows its error state alongside
        // the message.
        positionField.status = SelectField.Status.ERROR
        positionField.errorText = error
    }

    override fun displayNextStepError(error: String) {
        // Next-step failures are shown as an error dialog rather than next to a field.
        showAlertDialog(appearance = AlertDialogAppearance.Style.ERROR, message = error)
    }
}
