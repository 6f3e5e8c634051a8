package ru.mibetec.ui.return_options

import errors.SubmitError
import java.math.BigDecimal
import navigation.Router
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.base.BaseMoxyPresenter

/**
 * The return options form of a point whose delivery failed for [parameters]' issue: the amount
 * taken, the return address and time, and a photo.
 */
class ReturnOptionsPresenter(
    private val parameters: ReturnOptionsFragment.Parameters,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val router: Router
) : BaseMoxyPresenter<ReturnOptionsView>() {

    /** The amount typed in the taking field, or null while it is empty. */
    private var taking: BigDecimal? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setCurrencySymbol(currencyFormatUtils)
        viewState.setToolbarTitle(parameters.checkinIssue.title)
        viewState.hideProgress()
        viewState.unblockTouches()
        viewState.hideInfoView()
        viewState.showTakingViews()
        viewState.showAddressViews()
        viewState.setUploadPhotoButtonVisibility(true)
        viewState.setReuploadPhotoContainerVisibility(false)
        viewState.showSubmitButton()
    }

    fun onTakingChanged(amount: BigDecimal?) {
        taking = amount
        viewState.setTakingError(null)
    }

    fun onClearAllClicked() {
        taking = null
        viewState.setTakingEdit("")
        viewState.setAddressEdit("")
        viewState.setTimeEdit("")
        viewState.setTakingError(null)
        viewState.setAddressError(null)
        viewState.setTimeError(null)
        viewState.setPhotoError(null)
        viewState.setUploadPhotoButtonVisibility(true)
        viewState.setReuploadPhotoContainerVisibility(false)
    }

    // The address and time pickers and the camera have no view method or screen that opens
    // them, and no API of the project takes the return options, so these taps do nothing.
    fun onAddressClicked() = Unit

    fun onTimeClicked() = Unit

    fun onUploadPhotoClicked() = Unit

    fun onSubmitClicked() = Unit

    fun onSubmitErrorConfirmed(error: SubmitError) {
        viewState.unblockTouches()
        viewState.hideProgress()
    }

    fun onBackClicked() {
        router.exit()
    }
}
