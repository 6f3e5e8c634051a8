/*
 * Shows one file-upload field of the registration form. It fills the title, an optional hint, the
 * required marker and an attached-or-missing icon from the field. Tapping the button first shows a
 * help dialog, and the dialog's button opens the file picker. The picker replies through the
 * FilePickerCallback methods. A chosen file is stored on the field only if it fits maxFileSize;
 * otherwise an error dialog is shown. Picker errors are only reported to analytics.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources.DrawableRes
import app.resources.ResourceIds2
import app.ui.binding.RegistrationFileFieldFragmentBinding
import com.zenberel.delivery.model.device.info.DeviceInfo
import com.zenberel.delivery.model.registration.form.structure.FileUploadField
import com.zenberel.delivery.ui.authorization.registration.markTextViewRequired
import com.zenberel.utils.file_picker.FilePickerCallback
import com.zenberel.utils.file_picker.FilePickerError
import com.zenberel.utils.file_picker.FilePickerUtils
import java.io.File
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.FileUploadErrorEvent

class RegistrationFileFieldFragment : RegistrationFieldFragment<FileUploadField>(), FilePickerCallback {
    private val binding by viewBinding(RegistrationFileFieldFragmentBinding::inflate)

    lateinit var deviceInfoProvider: DeviceInfo

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent does not save or restore this view's state, so what is shown always comes
        // from field.
        view.isSaveFromParentEnabled = false

        // The picker is not opened directly: it opens only when the OK button of the help dialog
        // is pressed.
        binding.uploadButton.setOnClickListener { showFileUploadHelp { pickFile() } }
        binding.uploadButton.tag = field.param.paramName
        binding.title.text = field.title

        // A hintRes of 0 means there is no hint, so the view is hidden instead of calling
        // setText(0), which would fail to find a resource.
        if (field.hintRes == 0) {
            binding.hint.visibility = View.GONE
        } else {
            binding.hint.visibility = View.VISIBLE
            binding.hint.setText(field.hintRes)
        }

        // The icon comes from the file already held by the field, so a recreated view still shows
        // an earlier attachment.
        if (field.file == null) {
            binding.uploadButton.setImageResource(DrawableRes.fileMissing)
        } else {
            binding.uploadButton.setImageResource(DrawableRes.fileAttached)
        }

        if (field.isRequired) {
            binding.title.markTextViewRequired()
        }
    }

    private fun pickFile() {
        FilePickerUtils.openFilePicker(this, field.pickerType)
    }

    private fun showFileUploadHelp(onContinue: () -> Unit) {
        showAlertDialog(
            appearance = AlertDialogAppearance.Info,
            messageText = getString(field.helpTextRes),
            okButton = AlertButton(getString(ResourceIds2.fileUploadHelpButton), AlertButton.Style.Primary) { onContinue() }
        )
    }

    override fun onFilePickerError(error: FilePickerError) {
        // The user sees no dialog here; the error only goes to analytics. deviceInfoProvider is
        // lateinit, so it must be assigned before this runs or reading it throws.
        Analytics.track(
            FileUploadErrorEvent(
                fileUploadParamNames = listOf(field.param.paramName),
                deviceId = deviceInfoProvider.deviceId
            )
        )
    }

    override fun onFileSelected(file: File) {
        // Reject files above the field's size limit, shown to the user in megabytes
        if (file.length() > field.maxFileSize) {
            // The limit text uses integer division. For example, 5242880 bytes / 1024 / 1024 gives
            // "5MB", while 5500000 bytes also gives "5MB" because the remainder is dropped.
            showAlertDialog(
                appearance = AlertDialogAppearance.Error,
                messageText = getString(ResourceIds2.fileTooLarge, "${field.maxFileSize / 1024 / 1024}MB")
            )
        } else {
            // The check uses a strict greater-than, so a file exactly at the limit is accepted.
            // Once stored on the field, the icon switches to attached.
            field.setFile(file)
            binding.uploadButton.setImageResource(DrawableRes.fileAttached)
        }
    }

    companion object
}
