/*
 * Runs the check-in code screen: the presenter loads the order and its delivery point when it is
 * built, shows the point's phone, asks CheckInProvider to send a code and submits the code the
 * user typed. Sending and submitting each block repeat calls with a flag that is set on subscribe
 * and cleared in doFinally, and each flag change redraws its own controls. While a view is
 * attached, the resend area is redrawn every 100 ms by comparing the provider's waiting deadline
 * with the clock. On the first attach a new code is requested unless an unexpired deadline exists.
 * Failures are turned into localized messages from the first API error code.
 */
package com.zenberel.delivery.ui.checkin.code

import android.location.Location
import time.Clock
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import org.joda.time.Duration
import resources.ResourceIds
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.formatter.datetime.DurationFormat
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applyCompletable
import ru.mibetec.base.utils.applyObservable
import ru.mibetec.base.utils.applySingle
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.checkin.CheckInProvider
import ru.mibetec.model.order.OrderProvider
import ru.mibetec.model.order.local.Order
import templates.ApiTemplateFormatter

class CodeCheckInPresenter(
    // Clock.
    private val clock: Clock,

    // Data.
    private val orderId: String,
    private val addressId: String,
    private val courierLocation: Location?,
    private val paidWaitingMinutes: Int?,

    // Repositories and resources.
    private val checkInProvider: CheckInProvider,
    private val strings: StringResources,
    private val dateTimeFormatter: DateTimeFormatter,
    private val phoneFormatUtils: PhoneFormatUtils,
    private val apiTemplateFormatter: ApiTemplateFormatter,
    private val appConfigProvider: AppConfigProvider,
    orderProviderContract: OrderProvider,

    ) : BaseMoxyPresenter<CodeCheckInView>() {

    // Data.
    private val order: Order = orderProviderContract.getOrder(orderId).blockingGet()
    /**
     * The order is read with blockingGet during construction, so building the presenter waits on
     * the provider. The !! throws if no point of the order has the id addressId.
     */
    private val point = order.points.find { it.id == addressId }!!
    private val phone: PhoneNumber? = point.phone

    // State.
    private var code: String = ""
    /**
     * Stays true from subscription until the submit Single ends in either success or error, and
     * submitCode ignores calls while it is set.
     */
    private var isSubmitting: Boolean = false
    private var isSendingCode: Boolean = false


    fun setCode(code: String) {
        this.code = code
    }

    fun showLoading() {
        viewState.showLoading()
    }

    fun sendCode() {
        // A tap while a send is still in flight sends nothing.
        if (isSendingCode) return

        val disposable = checkInProvider.requestCheckInCode(orderId, addressId)
            .applyCompletable()
            .doOnSubscribe { setSendingCode(true) }
            .doFinally { setSendingCode(false) }
            .subscribe(
                { /* SUCCESS */
                },
                { error ->
                    val errorCode = (error as? ApiException)?.error?.errorCodes?.firstOrNull() ?: ApiErrorCode.UNKNOWN_ERROR
                    // Only the first error code of an ApiException is checked. Any other
                    // throwable, or an ApiException with no codes, becomes UNKNOWN_ERROR and shows
                    // the general send error.
                    when (errorCode) {
                        ApiErrorCode.TOO_MANY_SEND_CHECKIN_CODE -> {
                            viewState.showError(strings.getString(ResourceIds.check_in_code_too_many_requests))
                        }
                        ApiErrorCode.NETWORK_ERROR -> {
                            viewState.showError(strings.getString(ResourceIds.network_error))
                        }

                        else -> {
                            viewState.showError(strings.getString(ResourceIds.check_in_code_send_error))
                        }
                    }
                }
            )

        addDisposable(disposable)
    }

    fun submitCode() {
        if (isSubmitting) return
        // An empty code, or one made only of spaces, is never submitted.
        if (code.isBlank()) return

        val disposable = checkInProvider.submitCheckIn(orderId, point, code, courierLocation, paidWaitingMinutes)
            .applySingle()
            .doOnSubscribe {
                isSubmitting = true
                updateSubmitState()
            }
            .doFinally {
                isSubmitting = false
                updateSubmitState()
            }
            .subscribe(
                { result ->
                    val message = result.message
                    // A result with no message shows the loading state instead of a result screen.
                    if (message == null) {
                        viewState.showLoading()
                    } else {
                        // The title and the description are optional, and each one goes through
                        // the template formatter only when it is present. The reward flag is read
                        // from the app config at the moment the response arrives.
                        val title = message.title?.let { apiTemplateFormatter.format(it) }
                        val description = message.description?.let { apiTemplateFormatter.format(it) }
                        viewState.showCheckInResult(
                            title = title,
                            description = description,
                            isEnableReward = appConfigProvider.config.checkInFlagEnabled
                        )
                    }
                },
                { error ->
                    val errorCode = (error as? ApiException)?.error?.errorCodes?.firstOrNull() ?: ApiErrorCode.UNKNOWN_ERROR
                    when (errorCode) {
                        ApiErrorCode.INVALID_PARAMETERS -> {
                            viewState.showError(strings.getString(ResourceIds.check_in_code_invalid))
                        }
                        ApiErrorCode.NETWORK_ERROR -> {
                            viewState.showError(strings.getString(ResourceIds.network_error))
                        }

                        else -> {
                            viewState.showError(strings.getString(ResourceIds.generic_error))
                        }
                    }

                    // Only on INVALID_PARAMETERS is the stored code cleared and the empty text
                    // pushed to the view, so the user types it again. On other errors the typed
                    // code stays for a retry.
                    if (errorCode == ApiErrorCode.INVALID_PARAMETERS) {
                        this.code = ""
                        viewState.setCodeText(code)
                    }
                }
            )

        addDisposable(disposable)
    }

    override fun onFirstViewAttach() {
        viewState.setTitle(strings.getString(ResourceIds.check_in_code_title))

        // Only a Direct phone number is formatted into the message. Any other kind of number, or
        // null, gives the no-phone text. The result of formatPhone is asserted non-null with !!.
        if (phone is PhoneNumber.Direct) {
            val formattedPhone = phoneFormatUtils.formatPhone(phone)!!
            viewState.setPhoneText(
                strings.getString(ResourceIds.check_in_code_phone_message, mapOf("phone_number" to formattedPhone))
            )
        } else {
            viewState.setPhoneText(strings.getString(ResourceIds.check_in_code_no_phone_message))
        }

        viewState.setCodeText(code)
        viewState.setCodeHint(strings.getString(ResourceIds.check_in_code_hint))
        // Draws the submit button and the resend area before any request starts.
        updateSubmitState()

        viewState.setResendHint(strings.getString(ResourceIds.check_in_code_resend_hint))
        updateResendState()

        val codeExpiresAt = checkInProvider.getWaitingDeadline(addressId)
        val now = clock.now()

        // For example, a deadline of 12:05 with the time now at 12:03 means the earlier code is
        // still valid, so no request is sent and the timer shows instead.
        if (codeExpiresAt == null || codeExpiresAt.isBefore(now)) {
            sendCode()
        }
    }

    override fun onAttachView(view: CodeCheckInView) {
        // The ticks only refresh the countdown text. The subscription is handed to
        // disposeOnDetach, unlike the requests, which use addDisposable.
        val disposable = Observable.interval(100, TimeUnit.MILLISECONDS)
            .applyObservable()
            .subscribe {
                updateResendState()
            }

        disposeOnDetach(disposable)
    }

    private fun updateSubmitState() {
        // Exactly one of the submit button and its progress indicator is shown at any time.
        if (isSubmitting) {
            viewState.showSubmitProgress()
            viewState.hideSubmitButton()
        } else {
            viewState.showSubmitButton()
            viewState.hideSubmitProgress()
        }
    }

    /**
     * Called from the doOnSubscribe and doFinally of sendCode, so the resend area changes as soon
     * as a request starts or ends.
     */
    private fun setSendingCode(isSendingCode: Boolean) {
        this.isSendingCode = isSendingCode
        updateResendState()
    }

    private fun updateResendState() {
        // While a code is being sent, the progress indicator replaces both the button and the
        // timer, whatever the deadline is.
        if (isSendingCode) {
            viewState.hideResendButton()
            viewState.hideResendTimer()
            viewState.showResendProgress()
        } else {
            viewState.hideResendProgress()
            val codeExpiresAt = checkInProvider.getWaitingDeadline(addressId)
            val now = clock.now()

            // A deadline equal to now still counts as running. For example, a deadline of 12:05:30
            // with now at 12:04:00 gives a Duration of 90 s, which is formatted in SHORT style for
            // the timer. Once the deadline has passed, the resend button comes back.
            if (codeExpiresAt != null && !codeExpiresAt.isBefore(now)) {
                viewState.hideResendButton()
                viewState.showResendTimer()
                viewState.setResendTimerText(
                    strings.getString(
                        ResourceIds.check_in_code_resend_timer,
                        mapOf("duration" to dateTimeFormatter.format(DurationFormat.SHORT, Duration(now, codeExpiresAt)))
                    )
                )
            } else {
                viewState.showResendButton()
                viewState.hideResendTimer()
            }
        }
    }
}
