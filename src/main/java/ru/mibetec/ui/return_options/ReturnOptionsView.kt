/*
 * Declares the calls the return options presenter makes on its screen. Each call goes through
 * ReturnOptionsView$$State, which records it for views that attach later.
 */
package ru.mibetec.ui.return_options

import errors.SubmitError
import java.io.File
import moxy.MvpView
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils

/**
 * The return options screen: what to do with the goods of a delivery that could not be completed
 * (return address, time, amount taken, photo).
 */
interface ReturnOptionsView : MvpView {
    fun setCurrencySymbol(currencyFormat: CurrencyFormatUtils)

    fun hideProgress()

    fun showProgress()

    fun hideSubmitButton()

    fun showSubmitButton()

    fun setToolbarTitle(title: String)

    fun setTakingTitle(title: CharSequence)

    fun setAddressTitle(title: CharSequence)

    fun setPhotoTitle(title: CharSequence)

    fun setAddressEdit(address: CharSequence)

    fun setTakingEdit(taking: CharSequence)

    fun setTimeEdit(time: CharSequence)

    fun setTimeHint(hint: CharSequence)

    fun setTakingHint(hint: CharSequence)

    fun setStatusTitle(title: CharSequence)

    fun setSubmitButtonText(title: CharSequence)

    fun setUploadPhotoButtonText(title: CharSequence)

    /**
     * Null clears the error; the presenter sends null whenever the taking value changes.
     */
    fun setTakingError(error: CharSequence?)

    fun setTimeError(error: CharSequence?)

    fun hideTakingViews()

    fun showTakingViews()

    fun setAddressError(error: CharSequence?)

    fun setAddressHint(hint: CharSequence)

    fun hideAddressViews()

    fun showAddressViews()

    /**
     * After this, touches stay blocked and progress stays shown until the presenter's
     * onSubmitErrorConfirmed runs.
     */
    fun showSubmitError(error: SubmitError, title: CharSequence, message: CharSequence)

    fun setImagePreview(photo: File)

    /**
     * The presenter keeps this opposite to setReuploadPhotoContainerVisibility: the upload button
     * shows until a photo is taken, then the reupload container takes its place.
     */
    fun setUploadPhotoButtonVisibility(isVisible: Boolean)

    fun setReuploadPhotoContainerVisibility(isVisible: Boolean)

    fun showInfoView()

    fun hideInfoView()

    fun blockTouches()

    fun unblockTouches()

    fun setPhotoError(photoError: CharSequence?)
}
