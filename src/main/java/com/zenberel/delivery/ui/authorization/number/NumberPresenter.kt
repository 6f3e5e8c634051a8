/*
 * Presenter for the phone number step of registration. It keeps the last valid phone in
 * localPhoneCopy, prefilled from the stored registration form or updated on each edit, and enables
 * the next step only for a valid number. Pressing next either reuses a verification already stored
 * in the form for that phone or requests a new code. The result then opens verification, possibly
 * after an explanation dialog, or shows an error. On first attach it also fills in the EULA,
 * privacy and marketing texts. Back, cancel, the ESIA skip and marketing links are handed to the
 * RegistrationCoordinator.
 */
package com.zenberel.delivery.ui.authorization.number

import com.zenberel.delivery.model.registration.RegistrationProvider
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.local.RequestVerificationCodeResult
import esia.FakeEsiaProvider
import io.reactivex.functions.Consumer
import config.AdjustSettings
import marketing.MarketingSettingsProvider
import registration.RegistrationCoordinator
import com.zenberel.delivery.R
import ru.mibetec.base.formatter.phone.local.PhoneFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.RxUtils
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.EsiaButtonTappedEvent
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.shared.registration.ConfirmationTransport

class NumberPresenter(
    private val coordinator: RegistrationCoordinator,
    private val appConfigProvider: AppConfigProvider,
    private val phoneFormatUtils: PhoneFormatUtils,
    private val registrationFormProvider: RegistrationFormProvider2,
    private val registrationProvider: RegistrationProvider,
    private val registrationFormVersion: RegistrationForm.Version,
    private val marketingSettingsProvider: MarketingSettingsProvider,
    private val tallaLiaProvider: FakeEsiaProvider,
    private val strings: StringResources,
    private val isRootNavigationAllowed: Boolean
) : BaseMoxyPresenter<NumberView>() {

    companion object

    /**
     * Set to true whenever an error message is shown and reset to false on every phone edit.
     */
    private var warningShown = false
    /**
     * The last phone that passed isValid, or an empty string when the latest input was invalid.
     */
    private var localPhoneCopy = ""

    /**
     * Takes a VerificationRequired result, the same type that is passed into
     * showExplanationDialog, and opens verification with its phone and spec.
     */
    fun onProceedWithVerification(result: RequestVerificationCodeResult.VerificationRequired) {
        coordinator.openVerification(result.phone, result.spec)
    }

    override fun onFirstViewAttach() {
        val eulaUrl = appConfigProvider.config.eulaUrl
        val policyUrl = appConfigProvider.config.privacyPolicyUrl
        val eulaText = strings.getStringWithArgs(
            R.string.registration_eula_text,
            mapOf(
                "eula_url" to eulaUrl,
                "privacy_policy_url" to policyUrl
            )
        )
        // Any "://eula" or "://privacy_policy" fragments left in the formatted text are replaced
        // with the configured URLs.
        viewState.setEulaText(
            eulaText.replace("://eula", eulaUrl).replace("://privacy_policy", policyUrl)
        )
        if (marketingSettingsProvider.isEnabled()) {
            // handleMarketingLink recognises this same path when the user taps the link.
            val adjustUrl = "https://${AdjustSettings.linksHost}/courier-app-links/marketing-preferences"
            val marketingText = strings.getStringWithArgs(
                R.string.registration_marketing_preferences,
                mapOf("marketing_preferences" to adjustUrl)
            )
            viewState.setMarketingSettingsVisible(true)
            viewState.setMarketingSettingsText(
                marketingText.replace("://marketing_preferences", adjustUrl)
            )
        } else {
            viewState.setMarketingSettingsVisible(false)
        }
        // The button state is recomputed from localPhoneCopy, so a phone that was set before the
        // view attached keeps the button enabled.
        viewState.setNextStepEnabled(phoneFormatUtils.isValid(localPhoneCopy))
        viewState.setBackNavigationVisible(isRootNavigationAllowed)
    }

    fun onSkipPressed() {
        Analytics.logEvent(EsiaButtonTappedEvent.INSTANCE)
        coordinator.onEsiaSelected()
    }

    fun onBackPressed() {
        coordinator.navigateBack()
    }

    fun onCancelPressed() {
        coordinator.cancel()
    }

    fun handleMarketingLink(link: String?): Boolean {
        // Returns true only for links that contain the marketing preferences path. Any other link,
        // or null, returns false so the caller can handle it itself.
        if (link?.contains("courier-app-links/marketing-preferences") == true) {
            coordinator.openMarketingPreferences()
            return true
        }
        return false
    }

    fun onNextStepPressed() {
        // Precondition: the button should only be enabled for a valid phone, because
        // onPhoneChanged stores "" for invalid input.
        if (localPhoneCopy.isBlank()) {
            throw IllegalStateException("should not be called with blank phone 'localPhoneCopy'")
        }
        val form = registrationFormProvider.getForm(registrationFormVersion)
        // Example: the form holds phone P with a non-blank verificationId and a spec, and the user
        // presses next with P again. Verification then opens directly and no new code is
        // requested.
        if (form != null && form.phone == localPhoneCopy &&
            form.verificationId.isNullOrBlank() == false &&
            form.verificationSpec != null) {
            coordinator.openVerification(localPhoneCopy, form.verificationSpec!!)
        } else {
            // When the form is null, only the network request runs. Clearing the spec means a
            // failed request cannot leave an old spec for the shortcut above to reuse.
            form?.phone = localPhoneCopy
            form?.verificationSpec = null
            // doFinally hides the loader after success, error or disposal. The subscription is
            // registered through addDisposable, which ties it to the presenter.
            val disposable = RxUtils
                .applySchedulers(registrationProvider.requestVerificationCode(localPhoneCopy))
                .doOnSubscribe { viewState.showNextStepLoading() }
                .doFinally { viewState.hideNextStepLoading() }
                .subscribe(
                    Consumer<RequestVerificationCodeResult> {
                        onRequestVerificationCodeResult(it)
                    },
                    Consumer<Throwable> {
                        // A failed request shows a generic message, whereas a
                        // RequestVerificationCodeResult.Error carries its own message.
                        val message =
                            strings.getString(R.string.error_registration_phone_request_failed)
                        warningShown = true
                        viewState.setErrorMessage(message)
                    }
                )
            addDisposable(disposable)
        }
    }

    fun onPhoneChanged(phone: String) {
        val phoneCorrect = phoneFormatUtils.isValid(phone)
        // Invalid input is stored as an empty string, which is what the blank check in
        // onNextStepPressed rejects.
        localPhoneCopy = if (phoneCorrect) {
            phone
        } else {
            ""
        }
        // Each edit resets the error flag and calls clearPhoneInput before updating the button.
        warningShown = false
        viewState.clearPhoneInput()
        viewState.setNextStepEnabled(phoneCorrect)
    }

    fun updatePhoneFromForm() {
        val form = registrationFormProvider.getForm(registrationFormVersion)
        val phone = form?.phone
        // Only a stored phone that passes isValid is taken. Otherwise localPhoneCopy and the input
        // field keep their current values.
        if (phone != null && phoneFormatUtils.isValid(phone)) {
            localPhoneCopy = phone
            viewState.setPhoneNumber(phone)
        }
        // The fake provider controls both the extra button and the alternative subtitle. When it
        // is disabled, the subtitle is left unchanged.
        if (tallaLiaProvider.isEnabled() == true) {
            viewState.setTallaLiaButtonVisible(true)
            viewState.setSubtitle(strings.getString(R.string.registration_fake_esia_subtitle))
        } else {
            viewState.setTallaLiaButtonVisible(false)
        }
    }

    private fun onRequestVerificationCodeResult(result: RequestVerificationCodeResult) {
        when(result) {
            is RequestVerificationCodeResult.VerificationRequired -> {
                    // A dialog appears only when the spec asks for a warning and the transport is
                    // PUSH or CALL. Every other combination opens verification immediately.
                    if (result.spec.shouldShowExplanationWarning) {
                        when (result.spec.transport) {
                            ConfirmationTransport.PUSH -> viewState.showExplanationDialog(
                                title = strings.getString(R.string.spec_push_disabled_title),
                                message = strings.getString(R.string.spec_push_disabled_message),
                                rightButtonText = strings.getString(R.string.proceed_caption),
                                result = result
                            )
                            ConfirmationTransport.CALL -> viewState.showExplanationDialog(
                                title = strings.getString(R.string.error_registration_confirmation_by_voice_call_title),
                                message = strings.getStringWithArg(
                                    R.string.error_registration_confirmation_by_voice_call_message,
                                    "phone" to phoneFormatUtils.format(result.phone)
                                ),
                                rightButtonText = strings.getString(R.string.proceed_caption),
                                result = result
                            )
                            else -> onProceedWithVerification(result)
                        }
                    } else {
                        onProceedWithVerification(result)
                    }
            }
            is RequestVerificationCodeResult.Error -> {
                // The error's message is built from the string resources before it is shown.
                val message = result.message.create(strings)
                warningShown = true
                viewState.setErrorMessage(message)
            }
            is RequestVerificationCodeResult.Other -> { }
        }
    }
}
