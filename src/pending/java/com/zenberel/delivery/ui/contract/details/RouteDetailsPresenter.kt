package com.zenberel.delivery.ui.contract.details

import android.os.Handler
import com.zenberel.delivery.model.contract.ContractProvider
import com.zenberel.delivery.model.contract.ContractState as ContractResult
import com.zenberel.delivery.model.contract.manualassign.ManualAssignProvider
import com.zenberel.delivery.model.contract.model.entity.ContractNotification
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.onboarding.OnboardingProvider
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import com.zenberel.delivery.model.timeslots.TimeslotProvider
import com.zenberel.delivery.model.timeslots.TimeslotRequest
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.notifications.push_services.local.LocalPushNotification
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetails
import yp.ContractId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import navigation.Router
import app.resources.ResourceIds2
import results.SetArrivedAtStartPointResult
import ru.mibetec.base.logging.ErrorLogger
import ru.mibetec.base.logging.Log
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.location.LocationTrackingProvider
import schedulers.AppSchedulers

class RouteDetailsPresenter(
    private val contractProvider: ContractProvider,
    private val timeslotProvider: TimeslotProvider,
    private val strings: StringResources,
    private val manualAssignProvider: ManualAssignProvider,
    private val mapper: ContractDetailsMapper,
    private val onboardingProvider: OnboardingProvider,
    private val mainThreadHandler: Handler,
    private val globalPushHandler: GlobalPushHandlerContract,
    private val locationTrackingProvider: LocationTrackingProvider,
    private val screenFactory: ScreenFactory,
    private val router: Router,
    private val courierProvider: CourierProvider
) : BaseMoxyPresenter<RouteDetailsView>() {

    /**
     * Every assignment to isContractUpdating is forwarded to viewState.showUpdating, even if the
     * value is unchanged.
     */
    private val contractUpdatingState = ContractUpdatingProperty(false, this)
    /**
     * Setting lastContractResult re-renders and starts the onboarding load whenever the new value
     * is a LoadedContractState. The initial EmptyContractState does not go through afterChange, so
     * nothing is shown until the first emission.
     */
    private val contractResultState = ContractResultProperty(ContractResult.EmptyContractState, this)
    private var isContractUpdating by contractUpdatingState
    private var lastContractResult by contractResultState
    private var showTimeslots = false

    private var onboarding: Onboarding? = null
    private var onboardingSubscription: Disposable? = null

    private var pendingResult: ContractNotification? = null

    class ContractResultProperty(
        initialValue: ContractResult,
        private val presenter: RouteDetailsPresenter
    ) : ObservableProperty<ContractResult>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: ContractResult, newValue: ContractResult) {
            if (newValue is ContractResult.LoadedContractState) {
                presenter.showContract(newValue.contract)
                presenter.preloadOnboarding(newValue.contract)
            }
        }
    }

    class ContractUpdatingProperty(
        initialValue: Boolean,
        private val presenter: RouteDetailsPresenter
    ) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) = with(presenter) {
            viewState.showUpdating(newValue)
        }
    }

    override fun onAttachView(view: RouteDetailsView) {
        super.onAttachView(view)
        subscribeForRoute()
        update()

        addDisposable(RxUtils.scheduleObservable(contractProvider.observeImportantNotifications()).subscribe { empty ->
            val result = empty.value
            // Only ContractNotification values are kept; any other value is ignored.
            if (result is ContractNotification) {
                savePendingResult(result)
            }
        })
        // The handler is registered on attach and removed in detachView, so pushes only trigger
        // refreshes while a view is attached.
        globalPushHandler.addHandler(pushHandler)
    }

    override fun detachView(view: RouteDetailsView) {
        super.detachView(view)
        globalPushHandler.removeHandler(pushHandler)
    }

    private fun onArrivalSuccess(arrivalStatus: SetArrivedAtStartPointResult) = with(viewState) {
        // Hidden maps to null, which hides the status instead of showing a message.
        val msgId = when (arrivalStatus) {
            is SetArrivedAtStartPointResult.Hidden -> null
            is SetArrivedAtStartPointResult.Confirmed -> ResourceIds2.arrivalConfirmed
            is SetArrivedAtStartPointResult.Moving -> ResourceIds2.arrivalMoving
            is SetArrivedAtStartPointResult.Waiting -> ResourceIds2.arrivalWaiting
            is SetArrivedAtStartPointResult.Failed -> ResourceIds2.errorMessage
        }
        if (msgId == null) {
            hideArrivalStatus()
        } else {
            showArrivalMessage(strings.getString(msgId))
        }
    }

    private fun onArrivalFailure(error: Throwable) {
        // A failure reuses the Failed branch, so the user sees the error text before the error is
        // logged.
        onArrivalSuccess(SetArrivedAtStartPointResult.Failed)
        ErrorLogger.log(error)
    }

    private fun showContract(contract: DetailedContract) {
        viewState.showContract(mapper.buildViewItems(contract, onboarding, showTimeslots))
    }

    private fun preloadOnboarding(contract: DetailedContract) {
        // Onboarding is requested at most once per presenter. Once onboardingSubscription is set,
        // later contracts do not start another request, even if the first one failed.
        if (onboarding == null && onboardingSubscription == null) {
            onboardingSubscription = onboardingProvider.getOnboarding(
                OnboardingDisplayLocation.AfterContract(
                    contract.type(),
                    null
                ),
                true
            )
                .compose(AppSchedulers.maybeSchedulers()).subscribe(
                    {
                        onboarding = it
                        // The contract is rendered again because the mapper's output depends on
                        // onboarding, which was null at the first render.
                        showContract(contract)
                    },
                    { Log.warn("Failed to load contract onboarding", it) }
                )
        }
    }

    private fun subscribeForRoute() {
        addDisposable(
            contractProvider.subscribeForContractUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { lastContractResult = it },
                    {
                        Log.error("RouteDetailsPresenter", "error updating contract", it)
                        viewState.showDialog(strings.getString(ResourceIds2.errorTitle), strings.getString(ResourceIds2.errorMessage))
                    }
                )
        )
    }

    private fun update() {
        // This guard keeps refreshes from overlapping. A call from retry or from a push while a
        // refresh is running is dropped, not queued.
        if (isContractUpdating) return

        isContractUpdating = true
        val subscription = RxUtils.scheduleCompletable(contractProvider.update())
            .doFinally { isContractUpdating = false }
            .subscribe(
                {},
                { t ->
                    if (t is ApiException && t.error?.codes()?.contains(ApiErrorCode.NETWORK_ERROR) == true) {
                        viewState.showNetworkError()
                    } else {
                        Log.error("RouteDetailsPresenter", "failure after contract update", t)
                        viewState.showDialog(strings.getString(ResourceIds2.errorTitle), strings.getString(ResourceIds2.errorMessage))
                    }
                }
            )
        addDisposable(subscription)
    }

    // Refreshes the contract once a long-idle cancellation becomes available.
    private val pushHandler = object : GlobalPushHandlerContract.PushListener {
        override fun handle(pushNotification: LocalPushNotification): GlobalPushHandlerContract.Action {
            when (pushNotification.type) {
                // update touches viewState and the unsynchronized updating flag, so it is posted
                // to mainThreadHandler rather than run on the caller's thread.
                NotificationType.TIME_SLOT_CONTRACT_LONG_IDLE_CANCELATION_AVAILABLE ->
                    mainThreadHandler.post { this@RouteDetailsPresenter.update() }
                else -> {}
            }
            // This listener never claims the push; every type returns NO_ACTION.
            return GlobalPushHandlerContract.Action.NO_ACTION
        }
    }

    // Requests a fresh location fix; the result itself is not used here.
    private fun updateCourierLocation() {
        // Errors are swallowed, and the subscription is not added to the presenter's disposables,
        // so presenter teardown does not cancel it.
        RxUtils.ignoreDisposable(locationTrackingProvider.requestCurrentLocation().subscribe({ }, { }))
    }

    private fun savePendingResult(result: ContractNotification) {
        // Only one notification is held at a time. Notifications that arrive while one is pending
        // are neither shown nor stored.
        if (pendingResult == null) {
            pendingResult = result
            viewState.showNotification(result.message())
        }
    }

    fun onConfirmArrivalPressed() {
        addDisposable(
            RxUtils.scheduleSingle(manualAssignProvider.setArrivedAtStartPoint()).subscribe(
                {
                    onArrivalSuccess(it)
                },
                { onArrivalFailure(it) }
            )
        )
    }

    fun onContractCancellationAcceptClicked(contractId: Long) {
        addDisposable(
            RxUtils.scheduleCompletable(
                contractProvider.abandonContract(ContractId(contractId))
            ).subscribe(
                {
                    completeContractCancellation()
                },
                { t ->
                    if (t is ApiException && t.error?.codes()?.contains(ApiErrorCode.NETWORK_ERROR) == true) {
                        viewState.showNetworkError()
                    } else {
                        viewState.showDialog(strings.getString(ResourceIds2.errorTitle), strings.getString(ResourceIds2.errorMessage))
                    }
                }
            )
        )
    }

    private fun completeContractCancellation() {
        // The provider is notified and the courier refreshed before the confirmation dialog is
        // shown.
        contractProvider.updateWithoutNotification()
        courierProvider.refreshCourier()
        viewState.showDialog(strings.getString(ResourceIds2.cancellationTitle), strings.getString(ResourceIds2.cancellationMessage))
    }

    fun openContractInfo() {
        router.navigateTo(screenFactory.contractInfoScreen())
    }

    fun startRoute() {
        updateCourierLocation()
        router.navigateTo(screenFactory.routeScreen())
    }

    fun showTimeslots(contractId: ContractId) {
        val contractResult = lastContractResult
        // Call this only after a contract has loaded; otherwise it throws.
        if (contractResult !is ContractResult.LoadedContractState) {
            throw IllegalStateException("should not be called when entity is null")
        }

        val contract = contractResult.contract

        val request = TimeslotRequest(
            contract.dateTime(),
            contract.id(),
            contract.regionId(),
            contract.vehicleTypeId(),
            contract.tariffId()
        )

        // The contractId argument is passed to the view as is, separately from the contract's id
        // used in the request.
        viewState.showTimeslots(timeslotProvider.timeslotDescription(request).create(strings), contractId.value())
    }

    fun openFullTariffDetails(details: FullTariffDetails) {
        router.navigateTo(screenFactory.fullTariffDetailsScreen(details))
    }

    fun setShowTimeslots(value: Boolean) {
        // This only affects the next render; nothing is redrawn here.
        showTimeslots = value
    }

    fun clearPendingResult() {
        // The provider is told to dismiss the notification before the slot is freed, so the next
        // notification can be shown.
        pendingResult?.let { contractProvider.markNotificationDisplayed(it) }
        pendingResult = null
    }

    fun retryContractUpdate() {
        update()
    }

    fun openOnboarding() {
        // Call this only after onboarding has loaded; if onboarding is null, the !! throws.
        router.navigateTo(screenFactory.onboardingScreen(onboarding!!))
    }

    fun openUrl(url: String) {
        router.navigateTo(
            screenFactory.webScreen(url, strings.getString(ResourceIds2.webPageTitle), strings.getString(ResourceIds2.errorTitle))
        )
    }
}
