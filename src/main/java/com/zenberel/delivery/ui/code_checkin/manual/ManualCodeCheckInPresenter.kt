package com.zenberel.delivery.ui.code_checkin.manual

import android.location.Location

import java.util.concurrent.TimeUnit

import org.joda.time.Duration

import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatterContract
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.resource.strings.StringsProvider
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applyCompletableSchedulers
import ru.mibetec.base.utils.applyObservableSchedulers
import ru.mibetec.model.checkin.CheckInProvider
import ru.mibetec.model.order.OrderProviderContract

import io.reactivex.Observable

import time.Clock
import com.zenberel.delivery.R

/**
 * The presenter of a screen that the courier uses to enter the code manually.
 */
class ManualCodeCheckInPresenter(
    private val clock: Clock,
    private val orderId: String,
    private val addressId: String,
    private val courierLocation: Location?,
    private val paidWaitingMinutes: Int?,
    private val checkInProvider: CheckInProvider,
    private val strings: StringsProvider,
    private val dateFormatter: DateFormatterContract,
    private val phoneFormatUtils: PhoneFormatUtils,
    orderProviderContract: OrderProviderContract
) : BaseMoxyPresenter<ManualCodeCheckInView>() {

    /**
     * This blocks the constructing thread until the order is loaded. The !! on the next line
     * throws if the order has no address with addressId.
     */
    private val order = orderProviderContract.getOrder(orderId).blockingGet()
    private val address = order.addresses.find { it.id == addressId }!!
    private val phone = address.phone
    private var code = ""
    private var isSubmitting = false
    private var isCodeSent = false

    /**
     * Is called whenever the code in the code field has changed.
     */
    fun updateCode(newCode: String) {
        code = newCode
    }

    /**
     * Is called when the user taps on the resend button.
     */
    fun onSendCodePressed() {
        // isCodeSent is true only while a send request is in flight, because doFinally resets it
        // on both success and error. So this guard drops taps during a pending send, not repeat
        // sends after one finishes.
        if (isCodeSent) return

        checkInProvider.sendCheckInCode(orderId, addressId)
            .applyCompletableSchedulers()
            .doOnSubscribe { setCodeSent(true) }
            .doFinally({ setCodeSent(false) })
            .subscribe(
                { },
                {
                    // Only the first error code decides the message. A non-API error or an empty
                    // code list falls to the else branch.
                    val error = (it as? ApiException)?.error?.codes
                    when (error?.firstOrNull()) {
                        ApiErrorCode.TOO_MANY_SEND_CHECKIN_CODE -> R.string.manual_code_check_in_too_many_send_checkin_code
                        ApiErrorCode.NETWORK_ERROR -> R.string.generic_no_internet
                        else -> R.string.manual_code_check_in_cannot_send_code
                    }.let { strings.getString(it) }.let { viewState.showError(it) }
                }
            )
            .disposeBeforeDestroy()
    }

    /**
     * Is called when the user taps on the submit button.
     */
    fun onSubmitPressed() {
        if (isSubmitting) return

        // A blank code is ignored silently, with no request and no error shown.
        if (code.isBlank()) return

        checkInProvider.checkIn(orderId, address, code, false, courierLocation, paidWaitingMinutes)
            .applyCompletableSchedulers()
            .doOnSubscribe {
                // The flag is set on subscribe, so a second tap is ignored until doFinally clears
                // it.
                isSubmitting = true
                updateSubmitButton()
            }
            .doFinally {
                isSubmitting = false
                updateSubmitButton()
            }
            .subscribe(
                { viewState.closeScreen() },
                {
                    val error = (it as? ApiException)?.error?.codes
                    when (error?.firstOrNull()) {
                        ApiErrorCode.INVALID_PARAMETERS -> R.string.manual_code_check_in_invalid_code
                        ApiErrorCode.NETWORK_ERROR -> R.string.generic_no_internet
                        else -> R.string.generic_unknown_error
                    }.let { strings.getString(it) }.let { viewState.showError(it) }

                    // After a rejected code, the field is cleared both here and in the view, so
                    // the next submit needs fresh input.
                    when (error?.firstOrNull()) {
                        ApiErrorCode.INVALID_PARAMETERS -> {
                            code = ""
                            viewState.setCode(code)
                        }
                        else -> {}
                    }
                }
            )
            .disposeBeforeDestroy()
    }

    override fun onAttachView(view: ManualCodeCheckInView) {
        // This polls every 100 ms so the countdown text and the resend button follow the clock.
        // The subscription lives only while a view is attached.
        Observable.interval(100L, TimeUnit.MILLISECONDS)
            .applyObservableSchedulers()
            .subscribe { updateResendViewState() }
            .disposeOnDetach()
    }

    override fun onFirstViewAttach() {
        viewState.setTitle(strings.getString(R.string.manual_code_check_in_title))

        if (phone is PhoneNumber.Direct) {
            // This throws if the formatter returns null for the direct number.
            viewState.setDescription(strings.getFormattedString(R.string.manual_code_check_in_description_with_phone, mapOf("phone_number" to phoneFormatUtils.format(phone)!!)))
        } else {
            viewState.setDescription(strings.getString(R.string.manual_code_check_in_description_without_phone))
        }

        viewState.setCode(code)

        viewState.setSubmitButtonText(strings.getString(R.string.manual_code_check_in_submit))
        updateSubmitButton()

        viewState.setResendButtonText(strings.getString(R.string.manual_code_check_in_resend_button))
        updateResendViewState()

        // On first attach a code is sent automatically, unless a resend time exists and has not
        // passed yet.
        val resendAt = checkInProvider.getCodeResendTime(addressId)
        val now = clock.now()
        if (resendAt == null || resendAt.isBefore(now))
            onSendCodePressed()
    }

    private fun updateResendViewState() {
        if (isCodeSent) {
            viewState.hideResendButton()
            viewState.hideResendWaiting()
            viewState.showResendProgress()
        } else {
            viewState.hideResendProgress()
            val resendAt = checkInProvider.getCodeResendTime(addressId)
            val now = clock.now()
            // A resend time equal to now still counts as waiting, since isBefore is false, and
            // shows a zero duration. The button appears only once the time is strictly past or
            // unset.
            if (resendAt != null && !resendAt.isBefore(now)) {
                viewState.hideResendButton()

                viewState.showResendWaiting()
                viewState.setResendWaitingText(
                    strings.getFormattedString(
                        R.string.manual_code_check_in_resend_waiting,
                        mapOf("duration" to dateFormatter.formatDuration(DateFormatter.DurationFormat.SHORT, Duration(now, resendAt)))
                    )
                )
            } else {
                viewState.showResendButton()
                viewState.hideResendWaiting()
            }
        }
    }

    private fun updateSubmitButton() {
        if (isSubmitting) {
            viewState.showSubmitProgress()
            viewState.disableSubmitButton()
        } else {
            viewState.hideSubmitProgress()
            viewState.enableSubmitButton()
        }
    }

    private fun setCodeSent(value: Boolean) {
        isCodeSent = value
        updateResendViewState()
    }
}
