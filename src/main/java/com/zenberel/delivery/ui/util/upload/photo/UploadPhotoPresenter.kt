/*
 * Runs the upload of one photo requisite and computes the state of its button. onViewAttached
 * redraws the button on every courier update. onTakePhotoClicked opens the camera only when the
 * current courier reports the requisite editable. onBitmapReady uploads through
 * profileSettingsProvider. The inProgress and error fields are shared by these paths and read by
 * updateView, which combines them with courier data into icons and flags.
 */
package com.zenberel.delivery.ui.util.upload.photo

import abtesting.AbTestingProvider
import android.graphics.Bitmap
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import resources.Drawables
import app.resources.ResourceIds2
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.model.courier.CourierProvider
import schedulers.AppSchedulers

class UploadPhotoPresenter(
    private val profileSettingsProvider: ProfileSettingsProvider,
    private val strings: StringResources,
    private val requisite: PhotoRequisite,
    private val courierProvider: CourierProvider,
    private val abTestingProvider: AbTestingProvider
) : BasePresenter<UploadPhotoView>() {
    /**
     * Holds the last upload failure; it is cleared when a new upload starts and shows as the
     * button's activated state.
     */
    private var error: Throwable? = null
    private var inProgress = false

    override fun onDetach() {
    }

    fun onBitmapReady(bitmap: Bitmap) {
        // A bitmap that arrives while an upload is running is dropped, not queued.
        if (inProgress) return

        inProgress = true
        error = null
        updateView()

        // Results are observed on the main thread before they touch the fields or the view;
        // doFinally runs after both success and error and re-enables the button.
        val disposable = profileSettingsProvider.uploadPhotoRequisite(requisite, bitmap)
            .observeOn(AppSchedulers.mainThread())
            .doFinally {
                inProgress = false
                updateView()
            }
            .subscribe({
                view?.showSuccess(strings.getString(ResourceIds2.photo_uploaded))
            }, {
                // Stored before updateView so the redraw marks the button activated.
                error = it
                view?.showMessageDialog(strings.getString(ResourceIds2.photo_upload_failed))
                updateView()
            })
        addDisposable(disposable)
    }

    fun onTakePhotoClicked() {
        // Despite its name, this holds editability; a missing courier counts as not editable.
        val isUploaded = courierProvider.currentCourier()?.isRequisiteEditable(requisite) ?: false
        if (isUploaded) {
            // Throws if the view is not attached when the click arrives.
            view!!.openCamera(abTestingProvider.isCameraV2Enabled())
        } else {
            view!!.showError()
        }
    }

    override fun onViewAttached(view: UploadPhotoView) {
        // Redraws on each courier update, then once right away for the current state.
        RxUtils.toObservable(courierProvider.courierUpdates()).subscribe { updateView() }.let(::addDisposable)
        updateView()
    }

    private fun updateView() {
        val photo = courierProvider.currentCourier()?.getRequisiteValue(requisite)
        val hasPhoto = photo != null
        val isRequisiteUploaded = courierProvider.currentCourier()?.isRequisiteEditable(requisite) ?: false

        // Photo present and editable gives filled and editable icons; photo present but not
        // editable gives only the filled icon; no photo gives only the empty icon at the end.
        val startR = if (hasPhoto) Drawables.ic_requisite_filled else 0
        val endR = if (hasPhoto) {
            if (isRequisiteUploaded) Drawables.ic_requisite_editable else 0
        } else {
            Drawables.ic_requisite_empty
        }

        view?.setButtonState(
            startR, endR, !inProgress, error != null
        )
    }
}
