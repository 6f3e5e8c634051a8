/*
 * Runs a card check-in screen for a cash-on-delivery card payment. It keeps a CardCheckInState and
 * renders every change to the attached view. On attach it either resumes a check-in the provider
 * reports as finished or starts a new one. It then follows the provider's card check-in status
 * stream: each status refreshes the order and is turned into a state. From Failed or Cancelled the
 * user can repeat the check-in or switch to link or cash payment through the provider's
 * choosePaymentType, and a successful switch closes the view.
 */
package com.zenberel.delivery.ui.checkin.card

import com.zenberel.delivery.model.cod.ChoosePaymentTypeException
import com.zenberel.delivery.model.cod.CodPayment
import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.model.cod.CodPaymentStatus
import com.zenberel.delivery.ui.orders.PointActionListener
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlin.properties.Delegates
import app.resources.DrawableRes
import resources.ResourceIds
import ru.mibetec.base.logging.ErrorLogger
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import ru.mibetec.base.utils.RxRequestHelper
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.base.utils.StringValue
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.CardCheckInEvents
import ru.mibetec.model.analytics.events.CashPaymentSelected
import ru.mibetec.model.analytics.events.CheckInFailed
import ru.mibetec.model.analytics.events.CheckInFinished
import ru.mibetec.model.analytics.events.LinkPaymentSelected
import ru.mibetec.model.order.OrderProvider
import ru.mibetec.model.order.local.CodPaymentType

class CardCheckInPresenter(
    private val paymentProvider: CodPaymentProvider,
    private val orderExecutionView: PointActionListener,
    private val extraId: Int?,
    private val payment: CodPayment.Card,
    private val strings: StringResources,
    private val orderProvider: OrderProvider,
    initialCardCheckInState: CardCheckInState
) : BasePresenter<CardCheckInView>() {

    companion object {
        /**
         * Number of retries passed to RxUtils.withRetries when refreshing the order after each
         * status.
         */
        private const val MAX_RETRIES = 8
    }

    /**
     * Holds the running choosePaymentType request. While it is non-null and not disposed, new
     * payment choices are ignored. doFinally sets it back to null.
     */
    private var subscription: Disposable? = null

    /**
     * Assigning a value equal to the current one does nothing. Any other value is rendered, and
     * entering Finishing tells the provider first, before rendering.
     */
    private var state by Delegates.observable(initialCardCheckInState) { _, oldState, newState ->
        if (oldState != newState) {
            if (newState == CardCheckInState.Finishing) {
                paymentProvider.onCardCheckInFinishing(payment)
            }
            renderState(newState)
        }
    }

    /**
     * blockingGet blocks the constructing thread until the order loads, and it rethrows a load
     * error from the constructor.
     */
    private val order = orderProvider.getOrder(payment.orderId).blockingGet()
    /**
     * first throws NoSuchElementException when no point of the order has the payment's addressId.
     */
    private val addressPoint = order.points.first { it.id == payment.addressId }

    fun currentState(): CardCheckInState = state
    fun isNotSucceeded(): Boolean = state !is CardCheckInState.Succeeded

    fun performAction(action: CardCheckInView.Action) {
        when (action) {
            // view!! throws if this runs while no view is attached.
            CardCheckInView.Action.CANCEL -> view!!.close()
            // Passing false makes the Launched event record the ERROR_POPUP source instead of
            // CHECKIN.
            CardCheckInView.Action.REPEAT -> requestCheckIn(false)
            CardCheckInView.Action.PAY_VIA_LINK -> chooseLinkPayment()
            CardCheckInView.Action.PAY_VIA_CASH -> chooseCashPayment()
        }
    }

    fun onCheckInCancelled() {
    }

    fun onCheckInError(description: String?) {
        // A null description falls back to the generic error resource.
        val message = description?.let { StringValue.Raw(it) } ?: StringValue.Res(ResourceIds.genericError)
        // Only Requested may move to Failed. An error while already Failed is dropped, and any
        // other state throws.
        when (val currentState = state) {
            is CardCheckInState.Requested -> {
                state = CardCheckInState.Failed(message)
                Analytics.track(CheckInFailed(order.id))
            }
            is CardCheckInState.Failed -> {
                // Repeated errors are ignored.
            }
            else -> rejectStateChange(currentState, CardCheckInState.Failed(message))
        }
    }

    fun onCheckInFinished() {
        // Throws unless the state is Requested, so Finishing is only ever entered from Requested
        // here.
        if (state !is CardCheckInState.Requested) rejectStateChange(state, CardCheckInState.Finishing)
        state = CardCheckInState.Finishing
        Analytics.track(CheckInFinished(order.id))
    }

    override fun attachView(view: CardCheckInView) {
        super.attachView(view)

        // When the provider already reports this payment's check-in as finished, the state jumps
        // to Finishing so no new check-in is started. The observer also calls
        // onCardCheckInFinishing again.
        if (state == CardCheckInState.Undefined && paymentProvider.isCardCheckInFinished(payment)) {
            state = CardCheckInState.Finishing
        }

        // Only reached when the check above did not move to Finishing. requestCheckIn assigns
        // Requested again, which the observer ignores as unchanged, and launches the card flow
        // with the CHECKIN source.
        if (state == CardCheckInState.Undefined) {
            state = CardCheckInState.Requested
            requestCheckIn(true)
        }

        // Each status first waits for an order refresh and is then mapped to a state.
        // switchMapSingle drops a refresh still running when a newer status arrives. The
        // subscription is disposed on detach.
        RxUtils.applyObservableSchedulers(
            paymentProvider.observeCardCheckInStatus(payment)
                .switchMapSingle(::refreshCurrentOrder)
                .map(::toCardCheckInState)
        )
            .subscribe { state = it }
            .also { disposeOnDetach(it) }

        // Needed because the observer renders only on a change. A state carried over with no
        // change would otherwise never reach a newly attached view.
        renderState(state)
    }

    /**
     * Returning Nothing lets callers use this where a value is expected, since it never returns.
     */
    private fun rejectStateChange(state: CardCheckInState, newState: CardCheckInState): Nothing {
        throw IllegalArgumentException("can't set $newState from $state")
    }

    /**
     * Returns null when the point does not accept CASH, and listOfNotNull in renderState then
     * leaves the button out.
     */
    private fun cashOption() = if (addressPoint.codPaymentTypes.contains(CodPaymentType.CASH))
        CardCheckInView.ActionButton(strings.getString(ResourceIds.payViaCash), CardCheckInView.Action.PAY_VIA_CASH) else null

    /**
     * Any one of the three link payment types is enough to offer the link button.
     */
    private fun linkOption() = if (addressPoint.codPaymentTypes.contains(CodPaymentType.SBERBANK)
        || addressPoint.codPaymentTypes.contains(CodPaymentType.RAZORPAY)
        || addressPoint.codPaymentTypes.contains(CodPaymentType.PHONE_PE))
        CardCheckInView.ActionButton(strings.getString(ResourceIds.payViaLink), CardCheckInView.Action.PAY_VIA_LINK) else null

    /**
     * The state is left unchanged, so the same buttons stay available after the error message.
     */
    private fun onChoosePaymentTypeFailure(e: Throwable) {
        ErrorLogger.log(ChoosePaymentTypeException(e))
        view!!.showError(strings.getString(ResourceIds.genericError))
    }

    /**
     * Succeeded is rendered through the observer before the view closes.
     */
    private fun onChoosePaymentTypeSuccess(payment: CodPayment) {
        state = CardCheckInState.Succeeded
        view!!.close()

        when (payment) {
            is CodPayment.Cash -> {
                // The debt dialog is requested before onCashPaymentSelected is called.
                if (payment.hasCodDebt) {
                    orderExecutionView.showCodDebtDialog(strings.getString(ResourceIds.codDebtTitle),
                        strings.getString(ResourceIds.codDebtMessage), strings.getString(ResourceIds.codDebtPositive),
                        strings.getString(ResourceIds.codDebtNegative))
                }
                orderExecutionView.onCashPaymentSelected()
            }
            is CodPayment.Link -> orderExecutionView.showPaymentLink(payment, addressPoint.phone)
            is CodPayment.Card -> throw IllegalStateException()
        }
    }

    private fun chooseCashPayment() {
        // Throws if the point lacks CASH. The cash button is only offered when CASH is present.
        val paymentType : CodPaymentType = addressPoint.codPaymentTypes.firstOrNull {
            it == CodPaymentType.CASH
        } ?: throw IllegalStateException("can't select cash payment without type")

        Analytics.track(CashPaymentSelected(order.id))
        // Cash is chosen with async and redirect both false.
        choosePaymentType(paymentType, false, false, paymentType.checkInInstructionBody)
    }

    private fun chooseLinkPayment() {
        // firstOrNull walks the point's own list, so the point's order decides which link type
        // wins, not the order of this list.
        val linkTypes = listOf(CodPaymentType.SBERBANK, CodPaymentType.RAZORPAY, CodPaymentType.PHONE_PE)
        val paymentType : CodPaymentType = addressPoint.codPaymentTypes.firstOrNull {
            linkTypes.contains(it)
        } ?: throw IllegalStateException("can't select link payment without type")

        Analytics.track(LinkPaymentSelected(order.id))
        // Link payments are requested with async true. redirect is true only for PHONE_PE.
        choosePaymentType(paymentType, true, paymentType == CodPaymentType.PHONE_PE, paymentType.checkInInstructionBody)
    }

    private fun requestCheckIn(checkIn: Boolean) {
        state = CardCheckInState.Requested
        // With no view attached, only the state and the analytics event change.
        view?.startCheckIn(payment.data)

        Analytics.track(
                CardCheckInEvents.Launched(
                        order.id,
                        if (checkIn) CardCheckInEvents.Launched.Source.CHECKIN else CardCheckInEvents.Launched.Source.ERROR_POPUP
                )
        )
    }

    private fun renderState(state: CardCheckInState) {
        // Undefined and Requested pass 0 as the icon. The other states map to a drawable.
        val icon = when (state) {
            is CardCheckInState.Undefined -> 0
            is CardCheckInState.Requested -> 0
            is CardCheckInState.Cancelled -> DrawableRes.i_error_full_16
            is CardCheckInState.Finishing -> DrawableRes.i_progress_16
            is CardCheckInState.Succeeded -> DrawableRes.i_check_full_16
            is CardCheckInState.Failed -> DrawableRes.i_error_full_16
        }

        val title = when (state) {
            is CardCheckInState.Undefined -> ResourceIds.checkInUndefinedTitle
            is CardCheckInState.Requested -> ResourceIds.checkInRequestedTitle
            is CardCheckInState.Cancelled -> ResourceIds.checkInCancelledTitle
            is CardCheckInState.Finishing -> ResourceIds.checkInFinishingTitle
            is CardCheckInState.Succeeded -> ResourceIds.checkInSucceededTitle
            is CardCheckInState.Failed -> ResourceIds.checkInFailedTitle
        }

        // Failed joins its message and the retry hint with a blank line between them. Every other
        // state uses a fixed resource.
        val value = when (state) {
            is CardCheckInState.Undefined -> StringValue.Res(ResourceIds.checkInUndefinedMessage)
            is CardCheckInState.Requested -> StringValue.Res(ResourceIds.checkInRequestedMessage)
            is CardCheckInState.Cancelled -> StringValue.Res(ResourceIds.checkInCancelledMessage)
            is CardCheckInState.Finishing -> StringValue.Res(ResourceIds.checkInFinishingMessage)
            is CardCheckInState.Succeeded -> StringValue.Res(ResourceIds.checkInSucceededMessage)
            is CardCheckInState.Failed -> StringValue.Raw(state.message.create(strings) + "\n\n" + strings.getString(ResourceIds.checkInFailedHint))
        }

        // Failed and Cancelled always show Repeat, followed by link and cash when the point
        // supports them. For example, a point with only CASH gives Repeat followed by Pay via
        // cash.
        val actions = when (state) {
            is CardCheckInState.Undefined -> emptyList()
            is CardCheckInState.Requested -> emptyList()
            is CardCheckInState.Cancelled, is CardCheckInState.Failed -> listOfNotNull(
                CardCheckInView.ActionButton(strings.getString(ResourceIds.checkInRepeat), CardCheckInView.Action.REPEAT),
                linkOption(), cashOption()
            )

            is CardCheckInState.Succeeded -> listOf(
                CardCheckInView.ActionButton(strings.getString(ResourceIds.checkInClose), CardCheckInView.Action.CANCEL)
            )
            is CardCheckInState.Finishing -> emptyList()
        }

        view?.showState(icon, strings.getString(title), value.create(strings), actions)
    }

    private fun refreshCurrentOrder(currentStatus: CodPaymentStatus): Single<CodPaymentStatus> {
        // The refresh result is discarded and the original status is passed on. After the retries
        // run out, the error is swallowed too, so every status still reaches the state.
        return RxUtils.withRetries(orderProvider.refreshOrder(order.id), MAX_RETRIES)
            .map { currentStatus }
            .onErrorReturn { currentStatus }
    }

    /**
     * Failed carries the provider's message into the state, and Succeeded has no data.
     */
    private fun toCardCheckInState(status: CodPaymentStatus): CardCheckInState = when (status) {
        is CodPaymentStatus.Failed -> CardCheckInState.Failed(status.message)
        is CodPaymentStatus.Succeeded -> CardCheckInState.Succeeded
    }

    private fun choosePaymentType(
        type: CodPaymentType,
        async: Boolean,
        redirect: Boolean,
        extra: String?,
    ) {
        // Prevents a second request while one is running, for example from repeated button taps.
        if (subscription?.isDisposed == false) return

        // Blocking progress is shown while the request runs and hidden when it ends. view!! is
        // evaluated at this call and throws if no view is attached.
        RxRequestHelper.withProgress(
            RxUtils.applySchedulers(paymentProvider.choosePaymentType(order, addressPoint, type, extraId, async, redirect, extra)),
            view!!::showBlockingProgress,
            view!!::hideBlockingProgress
        )
            .doOnSubscribe { subscription = it }
            .doFinally { subscription = null }
            .subscribe(::onChoosePaymentTypeSuccess, ::onChoosePaymentTypeFailure)
            .also { disposeOnDetach(it) }
    }
}
