/*
 * Holds the form's values in its own fields and pushes each change to the view state. Address,
 * time and photo come back through callbacks of screens opened on the router. For the pickers, the
 * callback exits the picker before storing the value. onFirstViewAttach sets the starting layout.
 * onSubmitClicked sends every value through the check-in provider with touches blocked: success
 * leaves the screen, and failure brings back the submit button and shows the error. Touches stay
 * blocked and progress stays shown until onSubmitErrorConfirmed.
 */
package ru.mibetec.ui.return_options

import actions.BiAction
import com.zenberel.delivery.ui.camera.CameraScreen
import com.zenberel.utils.BitmapEncoder
import com.zenberel.utils.BitmapLoader
import errors.SubmitError
import io.reactivex.disposables.Disposable
import java.io.File
import java.math.BigDecimal
import java.util.Date
import navigation.Router
import org.joda.time.DateTime
import resources.ResourceIds
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.formatter.datetime.IntervalFormat
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.checkin.CheckInProvider
import ru.mibetec.model.shared.AddressSelectionMode
import ru.mibetec.ui.address_selection.AddressSelectionCallbackScreen
import ru.mibetec.ui.camera.PhotoType
import ru.mibetec.ui.time_interval_picker.TimeIntervalPickerScreen
import schedulers.AppSchedulers

/**
 * The return options form of a point whose delivery failed for [parameters]' issue: the amount
 * taken, the return address and time, and a photo. Submitting reports the failed delivery at the
 * point, from where the courier stood, with them, and closes the form.
 */
class ReturnOptionsPresenter(
    private val parameters: ReturnOptionsFragment.Parameters,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val router: Router,
    private val checkInProvider: CheckInProvider,
    private val strings: StringResources,
    private val dateTimeFormatter: DateTimeFormatter
) : BaseMoxyPresenter<ReturnOptionsView>() {

    /**
     * Holds the running report; while it is not disposed, further submit taps are ignored.
     */
    private var submission: Disposable? = null

    /** The amount typed in the taking field, or null while it is empty. */
    private var taking: BigDecimal? = null

    private var address: String? = null
    private var timeStart: DateTime? = null
    private var timeEnd: DateTime? = null

    /** The photo taken, as the API takes photos. */
    private var photo: String? = null

    /**
     * Runs once per presenter; the view state records these calls and replays them to any view
     * attached later.
     */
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

    /**
     * Resets every value, every field error and the photo buttons to the upload state. Toolbar,
     * progress and touch blocking are left as they are.
     */
    fun onClearAllClicked() {
        taking = null
        address = null
        timeStart = null
        timeEnd = null
        photo = null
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

    /**
     * The callback ignores the location half and stores only the address line; a null line leaves
     * the field empty.
     */
    fun onAddressClicked() {
        router.navigateTo(AddressSelectionCallbackScreen(parameters.checkinIssue.title, "", AddressSelectionMode.MAP,
            address.orEmpty(), BiAction { line, _ ->
                router.exit()
                address = line as String?
                viewState.setAddressEdit(address.orEmpty())
                viewState.setAddressError(null)
            }))
    }

    fun onTimeClicked() {
        // Only the earlier start seeds the picker, and no target date is passed. The callback
        // casts both ends to Date, so the picker must return two non-null dates.
        router.navigateTo(TimeIntervalPickerScreen(timeStart?.toDate(), null, BiAction { start, end ->
            router.exit()
            val from = DateTime(start as Date)
            val until = DateTime(end as Date)
            timeStart = from
            timeEnd = until
            viewState.setTimeEdit(dateTimeFormatter.formatInterval(IntervalFormat.SHORT, from, until))
            viewState.setTimeError(null)
        }))
    }

    fun onUploadPhotoClicked() {
        router.navigateTo(CameraScreen(PhotoType.CHECKIN) { file -> onPhotoTaken(file) })
    }

    private fun onPhotoTaken(file: File) {
        // The photo is loaded and encoded once, at capture; a retake overwrites the previous
        // value.
        photo = BitmapEncoder.encode(BitmapLoader.load(file))
        viewState.setImagePreview(file)
        viewState.setUploadPhotoButtonVisibility(false)
        viewState.setReuploadPhotoContainerVisibility(true)
        viewState.setPhotoError(null)
    }

    fun onSubmitClicked() {
        // A finished report also reads as disposed in RxJava, so a retry after an error goes
        // through.
        if (submission?.isDisposed == false) return
        // Touches are blocked and progress shown before the call starts, so the form cannot change
        // while the report is sent.
        viewState.blockTouches()
        viewState.showProgress()
        viewState.hideSubmitButton()
        submission = checkInProvider.reportDeliveryFailed(parameters.orderId, parameters.addressId, parameters.courierLocation,
            taking, address, timeStart, timeEnd, photo)
            .observeOn(AppSchedulers.main())
            .subscribe({ router.exit() }, { error ->
                viewState.showSubmitButton()
                // The issue title becomes the dialog title, and the generic error string the
                // message.
                viewState.showSubmitError(SubmitError(error), parameters.checkinIssue.title, strings.getString(ResourceIds.genericError))
            })
    }

    /**
     * Undoes only the blocking and progress left by a failed submit; the error itself is not used
     * here.
     */
    fun onSubmitErrorConfirmed(error: SubmitError) {
        viewState.unblockTouches()
        viewState.hideProgress()
    }

    fun onBackClicked() {
        router.exit()
    }

    /**
     * Disposing a pending report keeps its callbacks from reaching the router or the view after
     * the presenter ends.
     */
    override fun onDestroy() {
        submission?.dispose()
        super.onDestroy()
    }
}
