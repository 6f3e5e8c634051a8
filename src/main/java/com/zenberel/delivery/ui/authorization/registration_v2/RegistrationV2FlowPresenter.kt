/*
 * Drives a multi-step courier registration form: it loads a saved form, mirrors the current step
 * onto an inner router as a stack of step screens, validates steps, and submits every enabled
 * field as one registration request. onFirstViewAttach loads the form and builds the initial
 * screen chain. onNextStep and onPreviousStep move through steps, and each move is persisted
 * through saveRegistrationForm. After the last step passes validation, startRegistration sends the
 * request and turns API errors into alerts, a verification screen or a jump to the step with the
 * failing field. The mutable flags and lastStep are shared state that the router and submission
 * logic read.
 */
package com.zenberel.delivery.ui.authorization.registration_v2

import app.resources.ResourceIds2
import com.zenberel.delivery.model.AuthorizationProvider
import com.zenberel.delivery.model.device.info.DeviceInfo
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationProvider
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import com.zenberel.delivery.model.registration.form.structure.ErrorItem
import com.zenberel.delivery.model.registration.form.structure.FileUploadField
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep
import com.zenberel.utils.crashlyticsString
import com.zenberel.utils.errorFieldNames
import errors.ErrorMapper
import flow.FlowPresenterContract
import navigation.Router
import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.ui.authorization.registration.RegistrationCoordinator
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils
import ru.mibetec.base.logging.Log
import ru.mibetec.base.logging.logCrashlytics
import ru.mibetec.base.logging.logError
import ru.mibetec.base.logging.logErrorAndCrashlytics
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogAppearance
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.DelayedProgressSingleTransformer
import ru.mibetec.base.utils.ignoreDisposable
import ru.mibetec.base.utils.scheduleCompletable
import ru.mibetec.base.utils.scheduleObservable
import ru.mibetec.base.utils.scheduleSingle
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.FileUploadErrorEvent
import ru.mibetec.model.analytics.events.FormFieldsEvent
import ru.mibetec.model.analytics.events.InDocBankAccountCompletedEvent
import ru.mibetec.model.analytics.events.InDocBankIfscCompletedEvent
import ru.mibetec.model.analytics.events.PaymentEvent
import ru.mibetec.model.analytics.events.RegistrationFormOpenedEvent2
import ru.mibetec.model.analytics.events.RouteEvent
import ru.mibetec.model.attribution.AttributionProvider
import ru.mibetec.model.shared.registration.VerificationSpec

class RegistrationV2FlowPresenter(
    private val innerRouter: Router,
    private val registrationFormProvider: RegistrationFormProvider2,
    private val authorizationProvider: AuthorizationProvider,
    private val phoneFormatUtils: PhoneFormatUtils,
    private val parentRouter: Router,
    private val spec: VerificationSpec,
    private val screenFactoryContract: RegistrationV2Interactor,
    private val strings: StringResources,
    private val coordinator: RegistrationCoordinator,
    private val registrationProviderContract: RegistrationProvider,
    private val attributionProviderContract: AttributionProvider,
    private val deviceInfoProvider: DeviceInfo,
) : BaseMoxyFlowPresenter<RegistrationV2View>(innerRouter), FlowPresenterContract {

    /**
     * Set while a register request is in flight, so repeated calls to startRegistration return
     * early. It is cleared in both the success and failure callbacks.
     */
    private var isSubmitting = false
    /**
     * Becomes true only after a successful registration. From then on attachView stops re-saving
     * the form.
     */
    private var registrationCompleted = false
    /**
     * Ensures the attribution promo code is written into the promo field at most once per
     * presenter. This stops a value the user cleared from being refilled on a later step change.
     */
    private var promoCodeApplied = false

    /**
     * Assigned only in the load success callback of onFirstViewAttach. Handlers that touch it
     * before then would throw, which is why attachView checks isInitialized.
     */
    private lateinit var registrationForm: RegistrationForm
    /**
     * The step that the inner router's stack last reflected. A null value means no chain has been
     * built yet, and syncSteps then builds the whole chain instead of adding or replacing screens.
     */
    private var lastStep: RegistrationFormStep? = null
    /**
     * This same version is passed to loadForm, prefetchForm and the verification screen, so all
     * three refer to one form layout.
     */
    private val formVersion = RegistrationForm.Version.V2

    /**
     * Pairs the failing validation result with its field and the step that owns it, so callers can
     * navigate to that step and report the field's keys.
     */
    private data class LocalError(
        val step: RegistrationFormStep,
        val field: RegistrationField,
        val error: RegistrationField.ValidationError,
    )

    /**
     * Chooses the screen kind by the type of the step's first block, so a step with no blocks
     * throws from first(). A step starting with a RegionField gets getStepTitle, and any block
     * type not listed falls through to getStepIcon.
     */
    private fun createStepScreen(step: RegistrationFormStep): Screen {
        val item = step.blocks.first()
        return when (item) {
            is RegionField -> screenFactoryContract.getStepTitle(step.index)
            is ErrorItem -> screenFactoryContract.getStepError(step.index)
            is FileUploadField -> screenFactoryContract.getStepHint(step.index)
            else -> screenFactoryContract.getStepIcon(step.index)
        }
    }

    /**
     * Scans enabled steps in form order and returns the first error found. An earlier step's error
     * therefore wins over later ones.
     */
    private fun findFirstStepError(): LocalError? {
        registrationForm.steps.forEach { step ->
            if (step.isEnabled) {
                findStepError(step)?.let { return it }
            }
        }
        return null
    }

    /**
     * Only enabled RegistrationField blocks are validated, and a null from validate() means the
     * field is acceptable. The first failing field ends the scan.
     */
    private fun findStepError(registrationStep: RegistrationFormStep): LocalError? {
        registrationStep.blocks.forEach { block ->
            if (block is RegistrationField && block.isEnabled) {
                block.validate()?.let { return LocalError(registrationStep, block, it) }
            }
        }
        return null
    }

    /**
     * The outer loop runs over the server's field names, so the result is the first step matching
     * whichever name the set yields first, not the earliest step in the form.
     */
    private fun findStepByFieldNames(names: Set<String>): RegistrationFormStep? {
        names.forEach { name ->
            registrationForm.steps.forEach { step ->
                if (step.blocks.any { it.matchesFieldName(name) }) {
                    return step
                }
            }
        }
        return null
    }

    /**
     * Used when the server reports a field error. The current step is moved first so that
     * syncSteps and the save both see the new position.
     */
    private fun selectStep(step: RegistrationFormStep) {
        registrationForm.moveTo(step)
        syncSteps(step)

        saveRegistrationForm()
    }

    /**
     * The !! throws if the current step has no next. onNextStep calls this only after checking
     * that isLast is false.
     */
    private fun moveToNextStep() {
        val nextStep = registrationForm.currentStep.next!!
        registrationForm.moveTo(nextStep)
        saveRegistrationForm()

        // Called after moveTo so that it receives the step just moved to.
        syncSteps(registrationForm.currentStep)

        viewState.hideKeyboard()
    }

    /**
     * Brings the inner router in line with currentStep. Before that, it fills in the attribution
     * promo code if the promo field is empty and no code has been applied yet.
     */
    private fun syncSteps(currentStep: RegistrationFormStep) {
        val promo: String? = attributionProviderContract.promoCode()
        (registrationForm.findField(PromoCodeField::class.java) as PromoCodeField?)?.let {
            if (it.promoCode == null && promo != null && !promoCodeApplied) {
                it.promoCode = promo
                promoCodeApplied = true
            }
        }

        // When moving forward, it pushes one screen per skipped step, for example lastStep 1 to
        // step 3 adds the screens for steps 2 and 3. When moving backward, it only replaces the
        // top screen, and the same index changes nothing.
        lastStep?.let {
            when {
                (it.index < currentStep.index) -> {
                    // The range starts after the old index because that step's screen is already
                    // on the stack.
                    for (stepIndex in (it.index + 1)..currentStep.index) {
                        val stepScreen = createStepScreen(registrationForm.getStep(stepIndex)!!)
                        innerRouter.add(stepScreen)
                    }
                }
                (it.index > currentStep.index) -> {
                    innerRouter.replace(createStepScreen(currentStep))
                }
                else -> Unit
            }
        } ?: run {
            // This is the first sync: it builds a fresh chain from step 0 up to the current step,
            // for example current index 2 gives three screens, so back navigation passes through
            // every earlier step.
            val stepScreens = (0..currentStep.index).map { createStepScreen(registrationForm.getStep(it)!!) }
            innerRouter.newChain(*stepScreens.toTypedArray())
        }
        // It is recorded after routing so the next call measures its difference from this step.
        lastStep = currentStep
    }

    /**
     * Because when is used here as an expression over the enum, every ValidationError value needs
     * a branch. Adding a new value means adding its message here.
     */
    private fun getValidationErrorMessage(error: RegistrationField.ValidationError): String {
        return strings.getString(
            when (error) {
                RegistrationField.ValidationError.REQUIRED_FIELD_EMPTY -> ResourceIds2.loc_registration_error_required_field_empty
                RegistrationField.ValidationError.INVALID_EMAIL -> ResourceIds2.loc_registration_error_invalid_email
                RegistrationField.ValidationError.INVALID_PHONE_NUMBER -> ResourceIds2.loc_registration_error_invalid_phone_number
                RegistrationField.ValidationError.TOO_YOUNG -> ResourceIds2.loc_registration_error_too_young
                RegistrationField.ValidationError.PROMO_CODE_VALIDATION_NOT_FINISHED ->
                    ResourceIds2.loc_registration_error_promo_code_validation_not_finished
                RegistrationField.ValidationError.INVALID_PROMO_CODE ->
                    ResourceIds2.loc_registration_error_invalid_promo_code
                RegistrationField.ValidationError.CURP_NUMBER_TOO_SHORT ->
                    ResourceIds2.loc_curp_number_too_short
                RegistrationField.ValidationError.INVALID_DRIVER_LICENSE_NUMBER ->
                    ResourceIds2.loc_invalid_driver_license_number
                RegistrationField.ValidationError.INVALID_BANK_ID ->
                    ResourceIds2.loc_invalid_bank_id
                RegistrationField.ValidationError.INVALID_ACCOUNT_NUMBER ->
                    ResourceIds2.loc_invalid_account_number
                RegistrationField.ValidationError.MUST_BE_LEGAL_ENTITY ->
                    ResourceIds2.loc_registration_error_must_be_legal_entity
            },
        )
    }

    /**
     * Fire-and-forget prefetch of the same form version. Errors are turned into completion and the
     * subscription is not kept, so a failure here has no effect on the flow.
     */
    private fun refreshForm() {
        registrationFormProvider.prefetchForm(formVersion)
            .onErrorComplete()
            .subscribe()
            .ignoreDisposable()
    }

    /**
     * The save result is only logged. Navigation goes on whether or not the save succeeds.
     */
    private fun saveRegistrationForm() {
        registrationFormProvider.saveForm(registrationForm)
            .subscribe(
                { Log.debug("Registration form saved") },
                { Log.error("Failed to save registration form", it) },
            )
            .ignoreDisposable()
    }

    /**
     * Before sending anything, it re-validates every enabled step, because a user can reach the
     * last step while an earlier one holds an invalid value.
     */
    private fun startRegistration() {
        if (isSubmitting) return

        // On a local error, it jumps to the failing step, saves the form and shows the message. It
        // returns without touching isSubmitting or showing progress.
        findFirstStepError()?.let { localError ->
            registrationForm.moveTo(localError.step)
            syncSteps(localError.step)
            saveRegistrationForm()
            viewState.displayRegistrationError(
                strings.getString(ResourceIds2.loc_registration_error_title),
                getValidationErrorMessage(localError.error),
            )

            // Empty required fields are not reported to analytics. Other errors report the param
            // names of the failing field's keys.
            if (localError.error != RegistrationField.ValidationError.REQUIRED_FIELD_EMPTY) {
                val fieldErrors = localError.field.keys.map { it.paramName }
                Analytics.track(FileUploadErrorEvent(fieldErrors, deviceInfoProvider.isTablet()))
            }

            return
        }
        // Every enabled field from allSteps writes its own params into the builder. Phone and code
        // are set after the fields, and phone goes through phoneFormatUtils first.
        val builder = RequestBuilder().apply {
            registrationForm.allSteps
                .flatMap { step -> step.blocks.filterIsInstance<RegistrationField>().filter { it.isEnabled } }
                .forEach { it.appendToRequest(this) }

            set(RegistrationParam.PHONE, phoneFormatUtils.formatPhone(registrationForm.phone))
            set(RegistrationParam.CODE, registrationForm.code)
        }

        viewState.hideKeyboard()
        viewState.showRegistrationProgress()
        // The flag is raised only after validation passes, so a failed local check never blocks a
        // later retry.
        isSubmitting = true

        registrationProviderContract.register(builder)
            .scheduleCompletable()
            .subscribe(
                {
                    // These flags are updated before analytics and navigation so that an
                    // attachView triggered by the coordinator no longer saves the form.
                    registrationCompleted = true
                    isSubmitting = false

                    Analytics.track(PaymentEvent(spec, authorizationProvider.currentUser()))
                    // The analytics values are read back from the request builder, so they match
                    // exactly what was submitted. Each event fires only when its param is
                    // non-blank.
                    val promoCode = builder.params[RegistrationParam.PROMO_CODE] as String?
                    if (!promoCode.isNullOrBlank()) {
                        Analytics.track(RouteEvent(promoCode.toString()))
                    }
                    val accountNumber = builder.params[RegistrationParam.ACCOUNT_NUMBER] as String?
                    if (!accountNumber.isNullOrBlank()) {
                        Analytics.track(InDocBankAccountCompletedEvent.INSTANCE)
                    }
                    val ifscNumber = builder.params[RegistrationParam.IFSC_NUMBER] as String?
                    if (!ifscNumber.isNullOrBlank()) {
                        Analytics.track(InDocBankIfscCompletedEvent.INSTANCE)
                    }
                    refreshForm()
                    viewState.hideRegistrationProgress()
                    // The coordinator gets control only after progress is hidden and the prefetch
                    // has been started.
                    coordinator.onRegistrationCompleted()
                },
                { e ->
                    logErrorAndCrashlytics(e, "RegistrationPresenterV2") { "unable to register courier" }
                    // These are reset before any branch below, because several branches return
                    // early from the callback.
                    isSubmitting = false
                    viewState.hideRegistrationProgress()

                    val showError: (String) -> Unit = {
                        viewState.displayRegistrationError(
                            strings.getString(ResourceIds2.loc_registration_error_title),
                            it,
                        )
                    }

                    // A captcha requirement is not reported as an upload error. Every other
                    // failure is tracked with its mapped error.
                    if (e?.let { ErrorMapper.toError(it) }?.code != ApiErrorCode.REQUIRED_CAPTCHA) {
                        Analytics.track(
                            FileUploadErrorEvent(
                                ErrorMapper.toError(e),
                                deviceInfoProvider.isTablet(),
                            ),
                        )
                    }

                    if (e is ApiException) {
                        when (e.error.code) {
                            // The error is left without any alert shown.
                            ApiErrorCode.REQUIRED_CAPTCHA -> {
                                // nothing to do
                                return@subscribe
                            }
                            // This gets a dedicated message. INVALID_PARAMETERS needs more
                            // inspection of the field errors.
                            ApiErrorCode.COURIER_PHONE_IS_ALREADY_REGISTERED -> {
                                showError(strings.getString(ResourceIds2.loc_registration_error_phone_is_already_registered))
                            }
                            // The field errors are checked in order: a rejected code opens
                            // verification, a phone that is already taken shows a blocking alert,
                            // and otherwise the user goes to the step owning any failing field.
                            ApiErrorCode.INVALID_PARAMETERS -> {
                                // check if it's verification error
                                if (e.error.fieldErrors[RegistrationParam.CODE.paramName]?.contains("invalid_value") == true) {
                                    // Pushes the verification screen on the parent router. Its
                                    // callback calls startRegistration again, which repeats the
                                    // whole validate-and-submit path. The !! requires the form's
                                    // phone to be set.
                                    parentRouter.add(
                                        screenFactoryContract.submitRegistration(
                                            formVersion,
                                            registrationForm.phone!!,
                                            spec,
                                        ) { startRegistration() },
                                    )
                                    return@subscribe
                                }
                                // phone error
                                if (e.error.fieldErrors[RegistrationParam.PHONE.paramName]?.contains("invalid_unique_value") == true) {
                                    // The user has to restart through the non-cancelable alert,
                                    // whose button opens loadRegistrationForm on the parent
                                    // router, so the prefetch starts loading the form early.
                                    refreshForm()
                                    val message = AlertMessage(
                                        appearance = AlertDialogAppearance.Info,
                                        title = strings.getString(ResourceIds2.loc_registration_error_phone_number_is_taken),
                                        button1 = AlertButton(
                                            strings.getString(ResourceIds2.loc_registration_error_phone_taken_button),
                                            AlertButton.Style.Primary,
                                        ) { parentRouter.navigateTo(screenFactoryContract.loadRegistrationForm()) },
                                        isCancelable = false,
                                    )
                                    viewState.displayRegistrationAlert(message)
                                    return@subscribe
                                }
                                // If no step owns any reported field, the case is logged to
                                // crashlytics. The generic message is still shown either way.
                                val stepToNavigateTo = findStepByFieldNames(e.error.errorFieldNames())
                                if (stepToNavigateTo != null) {
                                    selectStep(stepToNavigateTo)
                                } else {
                                    logError(strings.crashlyticsString(e, ResourceIds2.loc_registration_error_unknown))
                                    logCrashlytics(Exception("Received error for non-existing fields", e))
                                }
                                showError(strings.crashlyticsString(e, ResourceIds2.loc_registration_error_unknown))
                            }
                            ApiErrorCode.NETWORK_ERROR ->
                                showError(strings.getString(ResourceIds2.loc_registration_error_sending_data_error))
                            else ->
                                showError(strings.getString(ResourceIds2.loc_registration_error_unknown))
                        }
                    } else {
                        // Any failure that is not an ApiException falls back to the unknown-error
                        // message.
                        showError(strings.getString(ResourceIds2.loc_registration_error_unknown))
                    }
                },
            )
            .also { disposeOnDestroy(it) }
    }

    /**
     * The progress indicator covers the whole wait, and doFinally hides it even if the
     * subscription is disposed. The wait is tied to view detach, so leaving the screen cancels the
     * retry.
     */
    private fun waitUntilPromoCodeValidated(stepIndex: Int) {
        // The !! assumes that a PROMO_CODE_VALIDATION_NOT_FINISHED error comes only from a form
        // that contains a PromoCodeField.
        val promoCodeField = registrationForm.findField(PromoCodeField::class.java)!! as PromoCodeField
        // Only VALID or INVALID ends the wait. onNextStep then runs again and re-validates, so an
        // invalid code surfaces as a normal error message.
        promoCodeField.observeValidationState()
            .scheduleObservable()
            .doOnSubscribe {
                viewState.showRegistrationProgress()
            }
            .doFinally {
                viewState.hideRegistrationProgress()
            }
            .filter { it == PromoCodeField.ValidationState.VALID || it == PromoCodeField.ValidationState.INVALID }
            .firstOrError()
            .subscribe { _ ->
                onNextStep(stepIndex)
            }
            .also { disposeOnDetach(it) }
    }

    override fun openConfirmation() {
        parentRouter.add(screenFactoryContract.confirmation)
    }

    /**
     * Only the current step is validated here. A pending promo check is waited on, and any other
     * error is shown to the user.
     */
    override fun onNextStep(stepIndex: Int) {
        findStepError(registrationForm.currentStep)?.let { localError ->
            if (localError.error != RegistrationField.ValidationError.REQUIRED_FIELD_EMPTY) {
                val fieldErrors = localError.field.keys.map { it.paramName }
                Analytics.track(FileUploadErrorEvent(fieldErrors, deviceInfoProvider.isTablet()))
            }
            if (localError.error == RegistrationField.ValidationError.PROMO_CODE_VALIDATION_NOT_FINISHED) {
                waitUntilPromoCodeValidated(stepIndex)
            } else {
                viewState.displayRegistrationError(
                    strings.getString(ResourceIds2.loc_registration_error_title),
                    getValidationErrorMessage(localError.error),
                )
            }
            return
        }
        // The step is reported as filled only after it passes validation, and then the flow either
        // submits or advances.
        registrationForm.currentStep.trackFormStepFilled()
        if (registrationForm.currentStep.isLast) {
            startRegistration()
        } else {
            moveToNextStep()
        }
    }

    override fun attachView(view: RegistrationV2View) {
        super.attachView(view)
        // The form is not saved again once registration has completed, nor before it has loaded.
        if (registrationCompleted || !::registrationForm.isInitialized) return
        saveRegistrationForm()
    }

    /**
     * From the first step, previous is null, so the parent router leaves the registration flow.
     */
    override fun onPreviousStep(stepIndex: Int) {
        registrationForm.currentStep.previous?.let {
            // The move is saved before syncSteps, which replaces the top screen because the new
            // index is lower.
            registrationForm.moveTo(it)
            saveRegistrationForm()

            syncSteps(registrationForm.currentStep)

            viewState.hideKeyboard()
        } ?: run {
            parentRouter.back()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The two opening events are sent before the form load starts, so they are tracked even if
        // loading fails.
        Analytics.track(RegistrationFormOpenedEvent2(spec, authorizationProvider.currentUser()))
        Analytics.track(FormFieldsEvent(0, listOf("code")))
        // The loaded form decides the starting step. syncSteps then sees a null lastStep and
        // builds the full screen chain up to it.
        registrationFormProvider.loadForm(formVersion)
            .scheduleSingle()
            .compose(
                DelayedProgressSingleTransformer(
                    { viewState.showInitialLoadingProgress() },
                    { viewState.hideInitialLoadingProgress() },
                ),
            )
            .subscribe(
                { form ->
                    registrationForm = form
                    // On the first call, lastStep is still null, so this builds the whole chain
                    // instead of adding a single screen.
                    syncSteps(registrationForm.currentStep)
                },
                {
                    // On a load failure, registrationForm stays unset, and attachView keeps
                    // skipping saves.
                    logErrorAndCrashlytics(it, "RegistrationPresenterV2") { "unable to load registration form" }
                    viewState.displayRegistrationError(
                        strings.getString(ResourceIds2.loc_registration_error_title),
                        strings.getString(ResourceIds2.loc_registration_error_unknown),
                    )
                },
            )
            .also { disposeOnDestroy(it) }
    }

    private companion object
}
