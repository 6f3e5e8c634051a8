/*
 * Drives the phone-verification screen: it requests a code, shows a resend countdown and submits
 * the entered code for verification. A code can come from predefinedCode, from updatePhoneCode, or
 * from one-time-password events, and the first and last submit at once. The isSendingCode and
 * isVerifying flags block repeat requests until the matching hide...Progress method clears them.
 * Verification results either navigate through the coordinator or show and track an error. A
 * main-looper handler reposts the countdown until the refresh interval has passed, and onCleared
 * removes it.
 */
package com.zenberel.delivery.ui.authorization.verify

import android.os.Handler
import android.os.Looper
import com.zenberel.delivery.model.registration.RegistrationProvider
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.local.PhoneVerificationResult
import com.zenberel.delivery.model.registration.local.RequestVerificationCodeResult
import com.zenberel.delivery.ui.authorization.verify.models.PhoneCode
import errors.ApiErrorDetails
import authorization.AuthorizationCoordinator as CompletedOrdersView
import org.joda.time.DateTime
import org.joda.time.Duration
import otp.OneTimePasswordEvent
import otp.OneTimePasswordProvider
import com.zenberel.delivery.R
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.formatter.datetime.DurationFormat
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiParameterErrorCode
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.VerifyPhoneErrorEvent
import ru.mibetec.model.analytics.events.VerifyPhoneSuccessEvent
import ru.mibetec.model.shared.registration.ConfirmationTransport
import ru.mibetec.model.shared.registration.VerificationSpec
import time.Clock

class VerifyPresenter(
    private val coordinator: CompletedOrdersView,
    private val clock: Clock,
    private val phoneNumber: String,
    private val predefinedCode: String?,
    private val isCodeAlreadySent: Boolean,
    private val registrationFormProvider: RegistrationFormProvider2,
    private val registrationProvider: RegistrationProvider,
    private val registrationFormVersion: RegistrationForm.Version,
    private val strings: StringResources,
    private val dateTimeFormatter: DateTimeFormatter,
    private val smsRequestRefreshInterval: Duration,
    private val utils: PhoneFormatUtils,
    private val spec: VerificationSpec,
    private val oneTimePasswordProvider: OneTimePasswordProvider,
) : BaseMoxyPresenter<VerifyView>() {

    companion object {
        /**
         * Fallback text for thrown verification errors and for parameter errors with no specific
         * case.
         */
        private val DEFAULT_ERROR_MESSAGE_ID = R.string.common_error_default_message
    }

    private var isCodeError = false
    /**
     * True while a verifyPhone request is in flight; onNextStepPressed ignores presses until
     * hideNextStepProgress clears it.
     */
    private var isVerifying = false
    /**
     * True while a code request is in flight; onSendCodePressed returns early while it is set.
     */
    private var isSendingCode = false
    /**
     * Time of the last successful code request, or of attach when isCodeAlreadySent; while null no
     * countdown is shown.
     */
    private var codeSentAt: DateTime? = null
    /**
     * Starts Empty; only a Valid value enables the next step and allows verification.
     */
    private var phoneCode: PhoneCode = PhoneCode.Empty
    /**
     * Bound to the main looper so the countdown task reposts itself on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    // Updates the resend timer every 250 ms until the refresh interval has passed
    private val countdownTask =
        object : Runnable {
            // Example: with a 60 s interval and a code sent 10 s ago, the remaining 50 s is
            // formatted into the timer text and the task reposts in 250 ms; once more than 60 s
            // have passed, or with no send time, the text is cleared and the loop stops.
            override fun run() {
                val sentAt = codeSentAt
                if (sentAt != null && !Duration(sentAt, clock.now()).isLongerThan(smsRequestRefreshInterval)) {
                    val remainingDuration = Duration(clock.now(), sentAt.plus(smsRequestRefreshInterval))
                    val formattedDuration = dateTimeFormatter.formatDuration(DurationFormat.SHORT, remainingDuration)
                    val spannables = strings.format(R.string.common_phone_ver_sms_timer, formattedDuration)
                    viewState.setSendCodeText(spannables)
                    handler.postDelayed(this, 250)
                } else {
                    viewState.setSendCodeText(null)
                }
            }
        }

    override fun onFirstViewAttach() {

        // A predefined code is wrapped as Valid, stored and shown in the code field.
        predefinedCode?.also { code ->
            PhoneCode.Valid(code)
                .let {
                    phoneCode = it
                    viewState.setCode(it)
                }
        }
        viewState.setNextStepEnabled(phoneCode is PhoneCode.Valid)

        // Shows the hint for the spec's transport; onSendCodePressed below may replace it with the
        // SMS hint.
        showCodeTransportHint(spec.transport)

        // Posted rather than run directly, so when attach runs on the main thread the first tick
        // comes after codeSentAt is set below.
        handler.post(countdownTask)

        if (isSendingCode) {
            viewState.disableSendCode()
        } else {
            viewState.hideSendCodeLoading()
        }

        if (isVerifying) {
            viewState.showNextStepLoading()
        } else {
            viewState.hideNextStepLoading()
        }

        // When the code was already sent the countdown starts from now; otherwise a new code is
        // requested right away.
        if (isCodeAlreadySent) {
            codeSentAt = clock.now()
        } else {
            onSendCodePressed()
        }

        if (phoneCode is PhoneCode.Valid) {
            onNextStepPressed()
        }

        // Each one-time-password event fills the field and submits the code; distinct drops events
        // equal to one already seen, and the subscription is registered through addDisposable.
        oneTimePasswordProvider
            .observeEvents()
            .ofType(OneTimePasswordEvent::class.java)
            .distinct()
            .let { RxUtils.applyFlowableSchedulers(it) }
            .subscribe { event ->
                oneTimePasswordProvider.clear()
                viewState.setCode(PhoneCode.Valid(event.code))
                updatePhoneCode(PhoneCode.Valid(event.code))
                onNextStepPressed()
            }.also {
                addDisposable(it)
            }
    }

    /**
     * Stops the countdown loop so the handler no longer reposts the task after the presenter is
     * cleared.
     */
    override fun onCleared() {
        handler.removeCallbacks(countdownTask)
    }

    fun onNextStepPressed() {

        val code = phoneCode

        // Ignores presses without a Valid code or while a verification is already running.
        if (code is PhoneCode.Valid && !isVerifying) {

            isVerifying = true
            viewState.showNextStepLoading()
            // doFinally clears isVerifying and the loader whichever way the request ends,
            // including disposal.
            registrationProvider
                .verifyPhone(phoneNumber, code)
                .let { RxUtils.applySchedulers(it) }
                .doFinally { hideNextStepProgress() }
                .subscribe(::onVerificationSuccess, ::onVerificationFailure)
                .also { addDisposable(it) }
        }
    }

    fun onSendCodePressed() {

        if (isSendingCode) return

        showCodeTransportHint(ConfirmationTransport.SMS)

        isSendingCode = true
        viewState.disableSendCode()
        // The success and failure handlers each clear the sending state; doOnDispose also clears
        // it if the request is disposed first.
        registrationProvider
            .requestVerificationCode(phoneNumber, true)
            .let { RxUtils.applySchedulers(it) }
            .doOnDispose { hideSendCodeProgress() }
            .subscribe(::onSendCodeSuccess, ::onSendCodeFailure)
            .also { addDisposable(it) }
    }

    fun updatePhoneCode(newCode: PhoneCode) {

        // Runs for each code change, clearing any shown error and enabling the next step only for
        // a Valid code.
        phoneCode = newCode
        isCodeError = false

        viewState.clearError()
        viewState.setNextStepEnabled(newCode is PhoneCode.Valid)
    }

    /**
     * Handles a completed verifyPhone call; Failure here is a server-reported outcome, while
     * thrown errors go to onVerificationFailure.
     */
    private fun onVerificationSuccess(result: PhoneVerificationResult) {

        when (result) {

            is PhoneVerificationResult.Success -> {

                // Track success
                Analytics.track(
                    VerifyPhoneSuccessEvent(
                        spec.transport,
                        spec.segment,
                        registrationProvider.getScene(),
                    ),
                )

                // Prefetch all required form versions
                prefetchRegistrationForm(RegistrationForm.Version.V1)
                // Both form versions are loaded in the background before navigation; their errors
                // are ignored in prefetchRegistrationForm.
                prefetchRegistrationForm(RegistrationForm.Version.V2)

                coordinator.onPhoneVerified()
            }

            is PhoneVerificationResult.Failure -> {

                val errorCode = result.errorCode

                when (errorCode) {

                    // Invalid parameters are split by parameter error code; only INVALID_PHONE
                    // leads away from this screen.
                    ApiErrorCode.INVALID_PARAMETERS -> {
                        when (result.errorDetails.parameterErrorCode) {

                            ApiParameterErrorCode.INVALID_PHONE -> {
                                // Copies the server-returned phone and code plus the spec into the
                                // current form before opening registration; the !! throws if the
                                // provider has no form for that version.
                                registrationFormProvider
                                    .getForm(registrationFormVersion)!!
                                    .also { form ->
                                        form.phone = result.phone
                                        form.code = result.code
                                        form.verificationSpec = spec
                                    }
                                coordinator.openRegistration(spec)
                            }

                            // A wrong code shows the invalid-code message and is tracked with the
                            // top-level error code.
                            ApiParameterErrorCode.INVALID_VALUE -> {
                                showErrorMessage(
                                    errorCode = result.errorCode,
                                    errorMessage = strings.getString(R.string.invalid_code),
                                )
                            }

                            else -> showApiErrorMessage(
                                details = result.errorDetails,
                                errorMessage = strings.getString(DEFAULT_ERROR_MESSAGE_ID),
                            )
                        }
                    }

                    // Only tracked: no message is shown and no navigation happens for this code.
                    ApiErrorCode.REQUIRED_CAPTCHA -> {
                        trackErrorEvent(result.errorCode)
                    }

                    // Hands the server-returned phone and code to the security selfie step
                    // together with the spec.
                    ApiErrorCode.REQUIRED_SECURITY_SELFIE -> {
                        coordinator.openSecuritySelfie(result.phone, result.code, spec)
                    }

                    ApiErrorCode.USER_BANNED -> {
                        showErrorMessage(
                            errorCode = result.errorCode,
                            errorMessage = strings.getString(R.string.status_code_403),
                        )
                    }

                    ApiErrorCode.DEVICE_IS_DISABLED -> {
                        showErrorMessage(
                            errorCode = result.errorCode,
                            errorMessage = strings.getString(R.string.device_is_disabled_description),
                        )
                    }

                    ApiErrorCode.NETWORK_ERROR -> {
                        showErrorMessage(
                            errorCode = result.errorCode,
                            errorMessage = strings.getString(R.string.no_network),
                        )
                    }

                    else -> {
                        // Any other code is tracked with the error details' own code, falling back
                        // to UNKNOWN_ERROR.
                        showApiErrorMessage(
                            details = result.errorDetails,
                            errorMessage = strings.getString(R.string.common_error_default_message),
                        )
                    }
                }
            }
        }
    }

    private fun onSendCodeSuccess(result: RequestVerificationCodeResult) {

        when (result) {

            is RequestVerificationCodeResult.Success -> {
                // The countdown is run synchronously so the timer text appears at once, then it
                // reposts itself every 250 ms.
                hideSendCodeProgress()
                codeSentAt = clock.now()
                countdownTask.run()
            }

            is RequestVerificationCodeResult.Failure -> {
                hideSendCodeProgress()
                // The failure carries its own message, built from the string resources.
                viewState.showCodeSentError(result.errorMessage.create(strings))
            }

            is RequestVerificationCodeResult.Other -> {
                hideSendCodeProgress()
            }
        }
    }

    /**
     * Thrown errors show a fixed message, unlike Failure results which carry their own.
     */
    private fun onSendCodeFailure(error: Throwable) {
        hideSendCodeProgress()
        viewState.showCodeSentError(strings.getString(R.string.send_code))
    }

    private fun prefetchRegistrationForm(version: RegistrationForm.Version) {
        // Fire-and-forget: the loaded value is dropped, errors complete silently, and the
        // disposable goes to RxUtils.keepAlive instead of addDisposable.
        registrationFormProvider
            .loadForm(version)
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .also { RxUtils.keepAlive(it) }
    }

    private fun showCodeTransportHint(transport: ConfirmationTransport) {

        // PUSH and CALL choose a warning variant when the spec asks for an explanation warning;
        // every other transport gets the SMS text.
        val messageResId = when (transport) {

            ConfirmationTransport.PUSH ->
                if (spec.shouldShowExplanationWarning) {
                    R.string.common_phone_ver_push_warning_msg
                } else {
                    R.string.common_phone_ver_push_msg
                }
            ConfirmationTransport.CALL ->
                if (spec.shouldShowExplanationWarning) {
                    R.string.common_phone_ver_call_warning_msg
                } else {
                    R.string.common_phone_ver_call_msg
                }
            else -> R.string.common_phone_ver_sms_msg
        }

        // The formatted phone is inserted into the chosen string under the named argument phone.
        utils
            .formatPhone(phoneNumber)
            .let { formattedPhoneNumber ->
                strings.formatNamed(messageResId, "phone" to formattedPhoneNumber.toString())
            }
            .let { message ->
                viewState.showFormattedPhone(message)
            }
    }

    private fun showApiErrorMessage(
        details: ApiErrorDetails,
        errorMessage: String,
    ) {
        // Details without an error code are tracked as UNKNOWN_ERROR.
        val errorCode = details.errorCode ?: ApiErrorCode.UNKNOWN_ERROR
        showErrorMessage(errorCode, errorMessage)
    }

    private fun showErrorMessage(errorCode: Enum<*>?, errorMessage: String) {
        // Every shown error is tracked first, with the current registration scene.
        trackErrorEvent(errorCode)
        viewState.showError(errorMessage)
    }

    private fun trackErrorEvent(errorCode: Enum<*>?) {
        Analytics.track(
            VerifyPhoneErrorEvent(
                errorCode,
                registrationProvider.getScene(),
            ),
        )
    }

    /**
     * Stream errors, as opposed to Failure results, are reported as UNKNOWN_ERROR with the default
     * text.
     */
    private fun onVerificationFailure(error: Throwable) {
        showErrorMessage(
            errorCode = ApiErrorCode.UNKNOWN_ERROR,
            errorMessage = strings.getString(DEFAULT_ERROR_MESSAGE_ID),
        )
    }

    private fun hideSendCodeProgress() {
        isSendingCode = false
        viewState.hideSendCodeLoading()
    }

    private fun hideNextStepProgress() {
        isVerifying = false
        viewState.hideNextStepLoading()
    }
}
