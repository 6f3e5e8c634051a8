/*
 * Shows one button for uploading a file requisite and acts as the view for UploadFilePresenter. A
 * tap goes to the presenter's onSubmit, which calls back either openFilePicker or showUploadError.
 * A picked file returns through onFileSelected into the presenter's upload. The presenter then
 * sets the button's icons and state through setButtonState and reports results through the
 * snackbar and dialog methods. The title and the requisite are kept in the arguments bundle that
 * newInstance fills, not in fields.
 */
package com.zenberel.delivery.ui.util.upload.file

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.utils.file_picker.FilePickerCallback
import com.zenberel.utils.file_picker.FilePickerError
import com.zenberel.utils.file_picker.FilePickerUtils
import app.ui.binding.UploadFragmentBinding
import java.io.File
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.resources.ids.StringIds
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseFragment2
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.base.utils.viewBinding

class UploadFileFragment : BaseFragment2<UploadFileView, UploadFilePresenter>(), UploadFileView, FilePickerCallback {

    private val binding by viewBinding(UploadFragmentBinding::inflate)

    /**
     * Read from the arguments bundle on every access, so it needs the arguments that newInstance
     * sets; UploadFilePresenterFactory reads it too.
     */
    internal val requisite: FileRequisite by RequisiteArgDelegate("args.requisite")

    // region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // The title is stored as a string resource id, so setText(Int) resolves it;
            // newInstance rejects ids of zero or less.
            button.setText(requireArguments().getInt("args.title"))
            button.setOnClickListener { onSubmitClicked(it) }
        }
    }

    // endregion


    // region FilePicker

    override fun onFilePickerError(error: FilePickerError) {
        // Picker errors are not shown to the user
    }

    // endregion


    // region View

    override fun showErrorDialog(message: CharSequence) {
        showAlert(message = message)
    }

    override fun openFilePicker() {
        // Passes the requisite's byte limit to the picker; the presenter checks the file length
        // again in upload either way.
        FilePickerUtils.pickFile(this, requisite.supportedMimeTypes, maxSizeBytes = requisite.maxSizeBytes)
    }

    override fun showUploadError() {
        val message = getString(StringIds.requisiteNotEditable)
        showSnackbar(
            this,
            message,
            SnackbarPlus.Style.ERROR
        )
    }

    override fun showSuccess(message: CharSequence) {
        showSnackbar(
            this,
            message,
            SnackbarPlus.Style.SUCCESS
        )
    }

    override fun onFileSelected(file: File) {
        presenter.upload(file)
    }

    override fun setButtonState(leftDrawableResId: Int, rightDrawableResId: Int, enabled: Boolean, activated: Boolean) {
        with(binding) {
            button.isActivated = activated
            button.isEnabled = enabled
            // A drawable id of zero leaves that side without an icon, which the presenter uses for
            // states that show no icon.
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawableResId, 0, rightDrawableResId, 0)
        }
    }

    override fun showFileTooLargeDialog() {
        // The limit is shown in megabytes using integer division: 5242880 / 1024 / 1024 gives
        // "5MB", while 3000000 bytes shows as "2MB" because the remainder is dropped.
        val dialog = AlertDialogBuilder()
            .setMessage(getString(StringIds.fileTooLarge, "${requisite.maxSizeBytes / sizeUnit / sizeUnit}MB"))
            .positiveButton(getString(StringIds.dialogConfirm), null)
            .build()
        DAlertDialog(requireContext(), dialog).show()
    }

    // endregion


    private fun onSubmitClicked(view: View) {
        presenter.onSubmit()
    }

    /**
     * Stores nothing itself: get and set both go straight to the fragment's arguments under the
     * given key, and requireArguments throws if no arguments were set.
     */
    private class RequisiteArgDelegate(private val key: String) : ReadWriteProperty<Fragment, FileRequisite> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): FileRequisite {
            return thisRef.requireArguments().getSerializable(key) as FileRequisite
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: FileRequisite) {
            thisRef.requireArguments().putSerializable(key, value)
        }
    }

    companion object {

        private const val sizeUnit = 1024

        fun newInstance(titleResId: Int, requisite: FileRequisite): UploadFileFragment {
            if (titleResId <= 0) {
                throw IllegalArgumentException("argument 'titleResId should be greater than zero")
            }

            val bundle = Bundle()
            bundle.putInt("args.title", titleResId)
            bundle.putSerializable("args.requisite", requisite)

            val fragment = UploadFileFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

}
