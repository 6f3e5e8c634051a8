/*
 * Runs a multi-step courier registration form: it validates the current step, moves between steps,
 * persists the form through the form provider and finally submits one request built from every
 * enabled field. The form is obtained once, while the presenter is constructed, and every later
 * action mutates that single instance and its currentStep. Local validation goes through
 * findFirstErrorInStep, which returns the first failing enabled field, while server errors are
 * mapped back to a step by field name through findStepForFields. Two flags coordinate the flow:
 * isRegistering drops repeated submissions while a request is running, and registrationCompleted
 * stops onCleared from saving back a form that has already been reset.
 */
package com.zenberel.delivery.ui.authorization.registration

import navigation.Router
import app.resources.ResourceIds2
import com.zenberel.delivery.model.AuthorizationProvider
import com.zenberel.delivery.model.device.info.DeviceInfo
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationProvider
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationField.ValidationError
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep
import com.zenberel.utils.toErrorMessage
import com.zenberel.utils.toFieldNames
import errors.ErrorMapper
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils
import ru.mibetec.base.logging.ErrorLogger
import ru.mibetec.base.logging.Log
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.base.utils.ignore
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.FileUploadErrorEvent
import ru.mibetec.model.analytics.events.InDocBankAccountCompletedEvent
import ru.mibetec.model.analytics.events.InDocBankIfscCompletedEvent
import ru.mibetec.model.analytics.events.PaymentEvent
import ru.mibetec.model.analytics.events.RouteEvent
import ru.mibetec.model.attribution.AttributionProvider
import ru.mibetec.model.region.RegionProvider
import ru.mibetec.model.shared.registration.VerificationSpec

class RegistrationFormPresenter(
    private val regionProviderContract: RegionProvider,
    private val registrationFormProvider: RegistrationFormProvider2,
    private val strings: StringResources,
    private val phoneUtils: PhoneFormatUtils,
    private val router: Router,
    private val spec: VerificationSpec,
    private val screenFactoryContract: RegistrationFlowFactory,
    private val authorizationProvider: AuthorizationProvider,
    private val coordinator: Coordinator,
    private val registrationProviderContract: RegistrationProvider,
    private val attributionProviderContract: AttributionProvider,
    private val deviceInfoProvider: DeviceInfo
) : BaseMoxyPresenter<RegistrationFormView>() {

    private companion object

    /**
     * True from the moment a request is sent until its success or failure callback runs, and
     * startRegistration returns early while it is set.
     */
    private var isRegistering = false
    /**
     * Set when the form is reset, so onPresenterDestroy does not save the form again after it was reset.
     */
    private var registrationCompleted = false
    /**
     * Makes the attribution promo code fill the promo field at most once per presenter, so a field
     * the user later clears back to null is not filled again.
     */
    private var promoCodePrefilled = false
    private val formVersion = RegistrationForm.Version.V1
    /**
     * The cached form is preferred; otherwise blockingGet holds the constructing thread until the
     * load finishes, and a load error is thrown out of the constructor.
     */
    val form: RegistrationForm = registrationFormProvider.getCachedForm(formVersion)
        ?: registrationFormProvider.loadForm(formVersion).blockingGet()

    // region UI Actions

    fun onNextPressed() {
        // Only the current step is checked here, and startRegistration validates the whole form
        // again. An empty required field shows its error without an analytics event, while any
        // other validation error also reports the field's parameter names.
        findFirstErrorInStep(form.currentStep)?.let {
            if (it.error != ValidationError.REQUIRED_FIELD_EMPTY) {
                val paramNames = it.field.registrationKeys().map { it.paramName }
                Analytics.trackEvent(FileUploadErrorEvent(paramNames, deviceInfoProvider.isEmulator()))
            }
            viewState.showValidationError(it.error)
            return
        }

        // Step completion is tracked only once the step has passed validation, and only then does
        // the flow advance or submit.
        form.currentStep.trackFormStepFilled()
        if (form.currentStep.isLast) {
            startRegistration()
        } else {
            goToNextStep()
        }
    }

    fun onBackPressed() {
        // On the first step, back leaves the screen through the router; otherwise the form moves
        // back one step and is saved, so a reopened form resumes on that step.
        if (form.currentStep.previous != null) {
            form.currentStep = form.currentStep.previous!!
            saveForm()
            showCurrentStep()
            viewState.hideKeyboard()
        } else {
            router.exit()
        }
    }

    private fun goToNextStep() {
        // The non-null assertion relies on onNextPressed calling this only when the current step
        // is not the last one.
        form.currentStep = form.currentStep.next!!
        saveForm()
        showCurrentStep()
        viewState.hideKeyboard()
    }

    // endregion

    // region Saving/Loading Form

    private fun setStepAndSave(step: RegistrationFormStep) {
        // Unlike goToNextStep, this displays the step before saving and leaves the keyboard as it
        // is.
        form.currentStep = step
        showCurrentStep()
        saveForm()
    }

    private fun reloadForm() {
        // Reset errors are swallowed by onErrorComplete, and the subscription is not passed to
        // disposeOnDestroy.
        registrationFormProvider.resetForm(formVersion).onErrorComplete().subscribe()
    }

    private fun saveForm() {
        // Fire-and-forget: the outcome is only logged, so a failed save does not block navigation.
        val d = registrationFormProvider.save(form).subscribe(
            { Log.info("Registration form saved") },
            { e -> Log.warning("Failed to save registration form", e) }
        )
        d.ignore()
    }

    // endregion

    // region Initial setup

    private fun showCurrentStep(animate: Boolean = true) {
        // Before each display, the attribution promo code is copied into the promo field only if
        // the form has that field, the field is empty and no prefill has happened yet.
        attributionProviderContract.promoCode()?.let { promoCode ->
            form.findField(PromoCodeField::class.java)?.let {
                if (it.promoCode == null && !promoCodePrefilled) {
                    it.promoCode = promoCode
                    promoCodePrefilled = true
                }
            }
        }
        viewState.displayRegistrationStep(form.currentStep, animate)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The region data is refreshed once per presenter, and the first step is shown without
        // animation.
        regionProviderContract.refresh()
        showCurrentStep(false)
    }

    // endregion

    // region Registration

    private fun startRegistration() {
        if (isRegistering)
            return

        // Validates every step in order and jumps back to the step that holds the first error, so
        // a step the user never reached can still block submission.
        findFirstError()?.let {
            form.currentStep = it.step
            showCurrentStep()
            viewState.showValidationError(it.error)
            if (it.error != ValidationError.REQUIRED_FIELD_EMPTY) {
                val paramNames = it.field.registrationKeys().map { it.paramName }
                Analytics.trackEvent(FileUploadErrorEvent(paramNames, deviceInfoProvider.isEmulator()))
            }
            return
        }

        // Only enabled fields write into the request, visiting steps and their blocks in order;
        // the phone and verification code are then added from the form itself.
        val builder = RequestBuilder()
        form.steps.forEach { step ->
            step.blocks
                .filter { it is RegistrationField }
                .map { it as RegistrationField }
                .filter { it.isEnabled }
                .forEach { field ->
                    field.writeToRequest(builder)
                }
        }
        builder.put(RegistrationParam.PHONE, phoneUtils.format(form.phone))
        builder.put(RegistrationParam.CODE, form.code)

        // Progress is shown and the flag set before subscribing, so a second press during the
        // request is ignored.
        viewState.hideKeyboard()
        viewState.displayRegistrationProgress()
        isRegistering = true

        // Register courier
        val d = registrationProviderContract.register(builder)
            .applySchedulers()
            .subscribe({ onRegistrationSuccess(builder) }) { e ->
                Logger.error(e, "RegistrationPresenterV1") { "unable to register courier" }
                // Every failure first clears the flag and hides the progress, so the user can
                // submit again whichever branch follows.
                isRegistering = false
                viewState.hideRegistrationProgress()
                fun showError(message: String) = viewState.showError(message)
                val errorCode = ErrorMapper.toError(e)?.code
                // Captcha-required errors are kept out of analytics, and every other mapped error
                // is tracked.
                if (errorCode != ApiErrorCode.REQUIRED_CAPTCHA) {
                    Analytics.trackEvent(FileUploadErrorEvent(ErrorMapper.toError(e), deviceInfoProvider.isEmulator()))
                }
                when (e) {
                    is ApiException -> {
                        when (e.error.code) {
                            ApiErrorCode.REQUIRED_CAPTCHA -> {
                            }
                            ApiErrorCode.COURIER_PHONE_IS_ALREADY_REGISTERED -> {
                                // Phone number is already registered
                                showError(strings.getString(ResourceIds2.courier_phone_already_registered))
                            }
                            ApiErrorCode.INVALID_PARAMETERS -> {
                                // Invalid verification code
                                if (e.error.fieldErrors.get(RegistrationParam.CODE.paramName)?.contains("invalid_value") == true) {
                                    router.navigateTo(
                                        screenFactoryContract.createVerificationFlow(formVersion, form.phone!!, spec) {
                                            this.startRegistration()
                                        }
                                    )
                                    return@subscribe
                                }

                                // Phone number was already used in the registration
                                if (e.error.fieldErrors.get(RegistrationParam.PHONE.paramName)?.contains("invalid_unique_value") == true) {
                                    // The form is marked completed and reset so that onCleared
                                    // does not save it back, and the alert cannot be dismissed:
                                    // its only button replaces the stack with a fresh registration
                                    // flow.
                                    registrationCompleted = true
                                    reloadForm()
                                    viewState.showAlert(
                                        AlertMessage(
                                            appearance = AlertDialogAppearance.Default,
                                            title = strings.getString(ResourceIds2.registration_phone_already_used),
                                            positiveButton = AlertButton(
                                                strings.getString(ResourceIds2.registration_phone_already_used_action),
                                                AlertButton.Style.Primary
                                            ) {
                                                router.newRootScreen(screenFactoryContract.createFlow())
                                            },
                                            cancelable = false
                                        )
                                    )
                                    return@subscribe
                                }

                                // Find a step with the errors and show it. Otherwise log an error
                                findStepForFields(e.error.toFieldNames())?.let {
                                    setStepAndSave(it)
                                } ?: run {
                                    ErrorLogger.log(toErrorMessage(strings, e, ResourceIds2.registration_error))
                                    ErrorLogger.report(
                                        Exception(
                                            "Received error for non-existing fields",
                                            e
                                        )
                                    )
                                }

                                showError(toErrorMessage(strings, e, ResourceIds2.registration_error))
                            }
                            ApiErrorCode.NETWORK_ERROR -> {
                                showError(strings.getString(ResourceIds2.network_error))
                            }
                            else -> {
                                showError(strings.getString(ResourceIds2.registration_error))
                            }
                        }
                    }
                    else -> showError(strings.getString(ResourceIds2.registration_error))
                }
            }
        disposeOnDestroy(d)
    }

    /**
     * Clears both flags, sends analytics, resets the stored form and then hands control to the
     * coordinator.
     */
    private fun onRegistrationSuccess(builder: RequestBuilder) {
        registrationCompleted = true
        isRegistering = false

        // Analytics
        Analytics.trackEvent(PaymentEvent(spec, authorizationProvider.authorizationType()))
        // Promo, account and IFSC values are read back from the built request, and each event is
        // sent only when its value is non-blank.
        val promoCode = builder.params.get(RegistrationParam.PROMO_CODE) as String?
        if (!promoCode.isNullOrBlank()) {
            Analytics.trackEvent(RouteEvent(promoCode))
        }
        val accountNumber = builder.params.get(RegistrationParam.ACCOUNT_NUMBER) as String?
        if (!accountNumber.isNullOrBlank()) {
            Analytics.trackEvent(InDocBankAccountCompletedEvent.INSTANCE)
        }
        val ifscNumber = builder.params.get(RegistrationParam.IFSC_NUMBER) as String?
        if (!ifscNumber.isNullOrBlank()) {
            Analytics.trackEvent(InDocBankIfscCompletedEvent.INSTANCE)
        }

        reloadForm()
        viewState.hideRegistrationProgress()
        coordinator.onRegistrationCompleted()
    }

    // endregion

    // region Error Handling

    private data class LocalError(
        public val step: RegistrationFormStep,
        public val field: RegistrationField,
        public val error: ValidationError
    )

    /**
     * Steps are searched in form order, so the earliest step that has an invalid field wins.
     */
    private fun findFirstError(): LocalError? {
        form.steps.forEach { step ->
            findFirstErrorInStep(step)?.let { return it }
        }

        return null
    }

    /**
     * Disabled fields are skipped, and the first non-null result of validate() in block order is
     * returned together with its step and field.
     */
    private fun findFirstErrorInStep(step: RegistrationFormStep): LocalError? {
        step.blocks
            .filter { it is RegistrationField }
            .map { it as RegistrationField }
            .filter { it.isEnabled }
            .forEach { field ->
                field.validate()?.let {
                    return LocalError(step, field, it)
                }
            }

        return null
    }

    /**
     * Field names form the outer loop, so when several names match different steps, the result
     * follows the set's iteration order rather than the step order; null means no block matched
     * any name.
     */
    private fun findStepForFields(names: Set<String>): RegistrationFormStep? {
        names.forEach { name ->
            form.steps.forEach { step ->
                if (step.blocks.any { it.matches(name) }) {
                    return step
                }
            }
        }

        return null
    }

    // endregion

    override fun onCleared() {
        // An unfinished form is saved on teardown so that progress survives, but after a reset
        // this is skipped so the reset form is not overwritten.
        if (!registrationCompleted) {
            saveForm()
        }
    }
}
