/*
 * Decides whether a file requisite may be uploaded, uploads the picked file and keeps the button
 * in step with the courier data and any upload in progress. onSubmit checks editability before the
 * picker opens, and upload runs one request at a time. updateView turns the uploading and
 * lastError flags, plus the courier's requisite value, into icons and enabled/activated states.
 */
package com.zenberel.delivery.ui.util.upload.file

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import java.io.File
import resources.DrawableIds
import app.resources.ids.StringIds
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import ru.mibetec.base.utils.asUpdates
import ru.mibetec.model.courier.CourierProvider
import schedulers.AppSchedulers

class UploadFilePresenter(
    private val profileSettingsProvider: ProfileSettingsProvider,
    private val strings: StringResources,
    private val requisite: FileRequisite,
    private val courierProvider: CourierProvider
) : BasePresenter<UploadFileView>() {

    private var uploading = false
    private var lastError: Throwable? = null

    fun onSubmit() {
        val view = this.view!! as UploadFileView
        val courier = courierProvider.currentCourier()
        val isEnabled = courier?.isRequisiteEditable(requisite) ?: false
        if (isEnabled) {
            view.openFilePicker()
        } else {
            view.showUploadError()
        }
    }

    fun upload(file: File) {
        if (file.length() > requisite.maxSizeBytes) {
            val view = this.view!! as UploadFileView
            view.showFileTooLargeDialog()
            return
        }

        // The size check runs first, so an oversized file gets the dialog even while an upload is
        // running; otherwise a second call is dropped until doFinally clears the flag.
        if (uploading) return

        uploading = true
        lastError = null

        updateView()

        addDisposable(
            profileSettingsProvider.uploadFileRequisite(requisite, file)
                .observeOn(AppSchedulers.main())
                .doFinally {
                    this.uploading = false
                    updateView()
                }
                .subscribe(
                    { (view as UploadFileView?)?.showSuccess(strings.getString(StringIds.fileUploaded)) },
                    {
                        // The error handler runs before doFinally, so updateView first shows the
                        // button activated and still disabled, then doFinally enables it;
                        // lastError stays set until the next upload starts.
                        this.lastError = it
                        (view as UploadFileView?)?.showErrorDialog(strings.getString(StringIds.fileUploadFailed))
                        updateView()
                    }
                )
        )
    }

    override fun onViewAttached(view: UploadFileView) {
        addDisposable(
            courierProvider.observeCourier()
                .asUpdates()
                .subscribe { updateView() }
        )

        updateView()
    }

    private fun updateView() {
        // Not uploaded gives uploadIcon on the right; uploaded and editable gives editIcon;
        // uploaded but not editable gives no right icon. The left icon appears only once a value
        // exists.
        val isUploaded = courierProvider.currentCourier()?.getRequisiteValue(requisite) != null
        val isApproved = courierProvider.currentCourier()?.isRequisiteEditable(requisite) ?: false

        (view as UploadFileView?)?.setButtonState(
            leftDrawableResId = if (isUploaded) DrawableIds.uploadedIcon else 0,
            rightDrawableResId = if (isUploaded) if (isApproved) DrawableIds.editIcon else 0 else DrawableIds.uploadIcon,
            enabled = !uploading,
            activated = lastError != null
        )
    }
}
