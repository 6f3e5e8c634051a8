/*
 * Shows one file requisite as a select field and handles picking and checking the file. From
 * onStart, the field shows UPLOADED or NOT_UPLOADED based on the status in the view model's stream
 * that matches this requisite's key. A tap first opens a help dialog. Only that dialog's neutral
 * button starts the file picker, which is limited to the requisite's supported MIME types. The
 * picker reports back through this fragment's FilePickerCallback methods. onFileSelected either
 * rejects a file that is too large or dispatches FileRequisiteUploaded.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.resources.DrawableRes
import app.resources.ResourceIds2
import databinding.WaitingPageFileRequisiteFragmentBinding
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.utils.file_picker.FilePickerCallback
import com.zenberel.utils.file_picker.FilePickerError
import com.zenberel.utils.file_picker.FilePickerUtils
import java.io.File
import javax.inject.Inject
import schedulers.AppSchedulers
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.SnackbarUtils
import ru.mibetec.base.ui.views.SelectField
import ru.mibetec.base.utils.viewBinding
import events.FileRequisiteUploaded

internal class WaitingPageFileRequisiteFragment :
    WaitingPageRequisiteFragment<FileRequisite>(),
    FilePickerCallback {

    private val binding by viewBinding(WaitingPageFileRequisiteFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onStart() {
        super.onStart()
        addDisposable(
            getViewModel()
                .observeRequisiteStates()
                .observeOn(AppSchedulers.mainThread())
                .subscribe {
                    val requisite = getRequisite()
                    val status = it.firstOrNull {
                        it.requisite.key == requisite.key
                    }
                    // A missing status and an unsatisfied one both show NOT_UPLOADED.
                    binding.fileField.status = if (status != null && status.isSatisfied()) {
                        SelectField.Status.UPLOADED
                    } else {
                        SelectField.Status.NOT_UPLOADED
                    }
                }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setSaveFromParentEnabled(false)

        // The picker cannot open without the help dialog first, because pickFile is only passed as
        // that dialog's continuation.
        binding.fileField.setOnClickListener {
            showFileUploadHelp {
                pickFile()
            }
        }
        binding.fileField.tag = getRequisite().key
        binding.fileField.title = getString(getRequisite().title)
        // A description of 0 means there is no text, so the subtitle is cleared. Any other value
        // is read as HTML in legacy mode.
        if (getRequisite().description == 0) {
            binding.fileField.subtitle = null
        } else {
            binding.fileField.subtitle =
                HtmlCompat.fromHtml(getString(getRequisite().description), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        binding.fileField.icon = DrawableRes.fileIcon
    }

    override fun onFileSelected(file: File) {
        val requisite = getRequisite()
        val maxSizeBytes = requisite.maxSizeBytes
        // The limit is strict, so a file of exactly maxSizeBytes is accepted. The message rounds
        // down: 5,500,000 / 1024 / 1024 gives "5MB".
        if (file.length() > requisite.maxSizeBytes) {
            showAlertDialog(
                message = getString(ResourceIds2.fileTooLarge, "${maxSizeBytes / 1024 / 1024}MB"),
            )
        } else {
            getViewModel().dispatch(
                FileRequisiteUploaded(
                    requisite,
                    file
                )
            )
            // Shown as soon as the event is dispatched. Nothing here waits for the view model to
            // finish handling it.
            SnackbarUtils.show(this, strings.getString(ResourceIds2.fileUploaded), SnackbarPlus.Style.SUCCESS)
        }
    }

    override fun onFilePickerError(error: FilePickerError) {
        // Picker errors are ignored here.
    }

    private fun showFileUploadHelp(onContinue: () -> Unit) {
        showAlertDialog(
            message = getString(getRequisite().help),
            neutralButton = AlertButton(
                getString(ResourceIds2.fileUploadHelpButton),
                AlertButton.AlertButtonStyle.Default,
                onClick = {
                    onContinue()
                }
            )
        )
    }

    /**
     * Passes this fragment as the picker's FilePickerCallback.
     */
    private fun pickFile() {
        FilePickerUtils.pickFile(
            this,
            getRequisite().supportedMimeTypes
        )
    }

    /**
     * Used only by onFileSelected. It must be injected before that runs, or the lateinit access
     * throws.
     */
    @Inject
    lateinit var strings: StringResources
}
