package ru.mibetec.ui.return_options

import errors.SubmitError
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import navigation.Router
import resources.ResourceIds
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.checkin.CheckInProvider
import schedulers.AppSchedulers

/**
 * The return options form of a point whose delivery failed for [parameters]' issue: the amount
 * taken, the return address and time, and a photo. Submitting reports the failed delivery at the
 * point, from where the courier stood, and closes the form.
 */
class ReturnOptionsPresenter(
    private val parameters: ReturnOptionsFragment.Parameters,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val router: Router,
    private val checkInProvider: CheckInProvider,
    private val strings: StringResources
) : BaseMoxyPresenter<ReturnOptionsView>() {

    private var submission: Disposable? = null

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
    // them, so these taps do nothing.
    fun onAddressClicked() = Unit

    fun onTimeClicked() = Unit

    fun onUploadPhotoClicked() = Unit

    fun onSubmitClicked() {
        if (submission?.isDisposed == false) return
        viewState.blockTouches()
        viewState.showProgress()
        viewState.hideSubmitButton()
        submission = checkInProvider.reportDeliveryFailed(parameters.orderId, parameters.addressId, parameters.courierLocation)
            .observeOn(AppSchedulers.main())
            .subscribe({ router.exit() }, { error ->
                viewState.showSubmitButton()
                viewState.showSubmitError(SubmitError(error), parameters.checkinIssue.title, strings.getString(ResourceIds.genericError))
            })
    }

    fun onSubmitErrorConfirmed(error: SubmitError) {
        viewState.unblockTouches()
        viewState.hideProgress()
    }

    fun onBackClicked() {
        router.exit()
    }
}
