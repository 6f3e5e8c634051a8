/*
 * Builds a VerifyPresenter for a VerifyFragment by combining values from the fragment's arguments
 * with injected services. The parent fragment must supply an AuthorizationCoordinator; without
 * one, creation fails with an IllegalStateException. The code-resend interval is taken from the
 * app config's codeResendTimeout, and the phone formatting utilities come from
 * PhoneFormatUtilsProvider.provide().
 */
package com.zenberel.delivery.ui.authorization.verify

import authorization.AuthorizationCoordinator
import time.Clock
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.model.registration.RegistrationProvider
import otp.OneTimePasswordProvider
import phoneformat.PhoneFormatUtilsProvider
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.findCoordinator
import ru.mibetec.model.appconfig.AppConfigProvider

class VerifyPresentationModule : BaseDiModule() {
    fun provideVerifyPresenter(
        appConfigProvider: AppConfigProvider,
        clock: Clock,
        fragment: VerifyFragment,
        registrationFormProvider: RegistrationFormProvider2,
        registrationProvider: RegistrationProvider,
        strings: StringResources,
        dateTimeFormatter: DateTimeFormatter,
        phoneFormatProvider: PhoneFormatUtilsProvider,
        oneTimePasswordProvider: OneTimePasswordProvider,
    ): VerifyPresenter {
        // The coordinator is looked up from the parent fragment, not from the fragment itself. If
        // none is found, no presenter is built, and the exception message names the fragment's
        // class.
        val coordinator =
            fragment.parentFragment.findCoordinator<AuthorizationCoordinator>() ?: throw IllegalStateException(
                "Fragment ${fragment.javaClass.simpleName} has no parent coordinator"
            )

        // Reading phoneNumber, predefinedCode, isCodeAlreadySent and formVersion here starts their
        // lazy loads, so the fragment's arguments must already be set. verificationSpec is read
        // from the bundle at this moment, and the app config is fetched once per presenter built.
        return VerifyPresenter(
            coordinator = coordinator,
            clock = clock,
            phoneNumber = fragment.phoneNumber,
            predefinedCode = fragment.predefinedCode,
            isCodeAlreadySent = fragment.isCodeAlreadySent,
            registrationFormProvider = registrationFormProvider,
            registrationProvider = registrationProvider,
            registrationFormVersion = fragment.formVersion,
            strings = strings,
            dateTimeFormatter = dateTimeFormatter,
            smsRequestRefreshInterval = appConfigProvider.getConfig().codeResendTimeout,
            utils = phoneFormatProvider.provide(),
            spec = fragment.verificationSpec,
            oneTimePasswordProvider = oneTimePasswordProvider,
        )
    }
}
