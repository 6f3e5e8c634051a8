/*
 * Runs the authorization flow. On first attach it loads A/B experiments and app config in
 * parallel, then loads the registration form and picks the first screen. It answers callbacks from
 * the flow's screens by moving through the inner router. It hands registration-version choices and
 * closing to the coordinator, and it saves the form after phone or verification steps. The loaded
 * form and its version are lateinit state shared by most callbacks, so those callbacks only work
 * once the form has loaded.
 */
package com.zenberel.delivery.ui.authorization

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen

import abtesting.AbTestingProvider
import authflow.AuthorizationFlowInput
import authflow.AuthorizationFlowOutput

import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.ui.authorization.registration.RegistrationScreenComponent
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2Screen

import io.reactivex.Completable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import otp.OneTimePasswordProvider
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.DelayedProgressSingleTransformer
import ru.mibetec.base.utils.safe
import ru.mibetec.model.account_security.AccountSecurityProvider
import ru.mibetec.model.account_security.local.LocalAccountData
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.order_list.OrderListProvider
import ru.mibetec.model.shared.registration.VerificationSpec
import ru.mibetec.ui.account_security.flow.AccountSecurityFlowCallbacks
import ru.mibetec.ui.district.DistrictCallbacks

class AuthorizationFlowPresenter(
    innerRouter: Router,
    private val coordinator: Coordinator,
    private val registrationFormProvider: RegistrationFormProvider2,
    private val abTestingProvider: AbTestingProvider,
    private val globalPushHandlerContract: GlobalPushHandlerContract,
    private val oneTimePasswordProvider: OneTimePasswordProvider,
    private val screenFactoryContract: AuthorizationFlowScreenFactory,
    private val appConfigProvider: AppConfigProvider,
    private val ordersListItemsProvider: OrderListProvider,
    private val accountSecurityProvider: AccountSecurityProvider,
    private val isRootNavigationAllowed: Boolean,
) : BaseMoxyFlowPresenter<AuthorizationFlowView>(innerRouter),
    AuthorizationFlowInput,
    AuthorizationFlowOutput,
    AccountSecurityFlowCallbacks,
    RegistrationScreenComponent,
    RegistrationV2Screen,
    DistrictCallbacks {

    /**
     * Assigned only in the success callback of the startup chain. onRegistrationFormRetry,
     * onPhoneEntered and onVerificationRequested read it, so calling them before the load succeeds
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var registrationForm: RegistrationForm
    /**
     * Assigned in loadRegistrationForm before the form request starts, so it is set even if that
     * request fails. It decides between V1 and V2 for the form, confirmation, verification and
     * registration screens.
     */
    private lateinit var registrationFormVersion: RegistrationForm.Version

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        val loadExperimentsSingle = abTestingProvider.loadExperiments().ignoreElement()
        val loadAppConfigSingle = appConfigProvider.loadConfig().ignoreElement()

        // If either preload fails or the merged pair runs past 3 seconds, onErrorComplete swallows
        // the problem, so the form load still runs. Single.defer delays loadRegistrationForm until
        // both preloads have finished or timed out, so variants and version are read then and not
        // when the chain is built. A form-load error is rethrown wrapped in IllegalStateException.
        val disposable = Completable.mergeArray(loadExperimentsSingle, loadAppConfigSingle)
            .timeout(LOAD_EXPERIMENTS_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .onErrorComplete()
            .andThen(Single.defer { loadRegistrationForm() })
            .safe()
            .compose(DelayedProgressSingleTransformer(
                { viewState.showProgress() },
                { viewState.hideProgress() }
            ))
            .subscribe(
                {
                    registrationForm = it
                    navigateAfterForm(it)
                },
                { throw IllegalStateException(it) }
            )
        addDisposable(disposable)
    }

    private fun loadRegistrationForm(): Single<RegistrationForm> {
        // The variants are reported here, after the experiments load has finished or been cut off.
        // After a timeout they are whatever the provider holds at that moment.
        Analytics.setExperimentVariants(abTestingProvider.getVariants())
        registrationFormVersion = registrationFormProvider.currentVersion()
        return registrationFormProvider.loadForm(registrationFormVersion)
    }

    override fun onRegistrationFormRetry() {
        navigateAfterForm(registrationForm)
    }

    override fun onCloseFlow() {
        coordinator.close()
    }

    /*
      Choosing first screen based on account data:
      * logged in -> orders list
      * form has phone, code and verification spec -> registration form + verification screens
      * otherwise -> registration form
     */
    private fun navigateAfterForm(registrationForm: RegistrationForm) {
        // Built before the login check because both branches for a user who is not logged in use
        // it, either alone or as the root of a chain.
        val formScreen = screenFactoryContract.formScreen(registrationFormVersion, isRootNavigationAllowed)

        if (accountSecurityProvider.isLoggedIn()) {
            router.newRootScreen(screenFactoryContract.ordersListScreen())
        } else {
            val phone = registrationForm.phone
            val code = registrationForm.code
            val spec = registrationForm.verificationSpec
            // For example, phone "123" with code " " is blank, so the form screen is shown alone.
            // With phone, code and spec all present, the stack becomes form then verification, so
            // pressing back from verification lands on the form.
            if (phone.isNullOrBlank() || code.isNullOrBlank() || spec == null) {
                router.newRootScreen(formScreen)
            } else {
                router.newRootChain(formScreen, createVerificationScreen(spec))
            }
        }
    }

    override fun onPhoneEntered(phoneNumber: String, spec: VerificationSpec) {
        if (registrationForm.phone == phoneNumber && !registrationForm.code.isNullOrBlank()) {
            // Same phone with a code already present: go straight to verification
            router.navigateTo(createVerificationScreen(spec))
        } else {
            // Phone changed or no code yet: open confirmation with a new code request
            router.navigateTo(screenFactoryContract.confirmationScreen(registrationFormVersion, phoneNumber, null, true, spec))
        }

        // Runs in both branches. Both success and error are ignored, so a failed save does not
        // block navigation.
        addDisposable(registrationFormProvider.saveForm(registrationForm).subscribe({}, {}))
    }

    override fun openPhoneEntry() {
        router.navigateTo(screenFactoryContract.phoneEntryScreen())
    }

    override fun openLogin() {
        router.navigateTo(screenFactoryContract.loginScreen())
    }

    override fun onLocalDataSaved(data: LocalAccountData) {
        // Restores the form and confirmation screens for the saved account data
        router.newRootChain(
            screenFactoryContract.formScreen(registrationFormVersion, isRootNavigationAllowed),
            screenFactoryContract.confirmationScreen(
                registrationFormVersion,
                data.phone,
                data.code,
                true,
                data.spec
            )
        )
    }

    override fun onRegistrationFormReturn() {
        openRegistrationScreen()
    }

    private fun openRegistrationScreen() {
        // An exhaustive when over the enum, so a new version fails to compile until it is handled
        // here and in createVerificationScreen.
        when (registrationFormVersion) {
            RegistrationForm.Version.V1 -> coordinator.openRegistrationV1()
            RegistrationForm.Version.V2 -> coordinator.openRegistrationV2()
        }
    }

    override fun onVerificationRequested(spec: VerificationSpec) {
        // Leaves the current screen before pushing verification, so pressing back from
        // verification skips the screen that asked for it.
        router.exit()
        router.navigateTo(createVerificationScreen(spec))
        // The same fire-and-forget save as in onPhoneEntered. Its errors are dropped.
        addDisposable(registrationFormProvider.saveForm(registrationForm).subscribe({}, {}))
    }

    override fun onContinue() {
        // Reads the config synchronously. Onboarding replaces the whole stack, while registration
        // is handed to the coordinator according to the form version.
        if (appConfigProvider.config.isOnboardingEnabled) {
            router.newRootScreen(screenFactoryContract.onboardingScreen())
        } else {
            openRegistrationScreen()
        }
    }

    override fun onForgotPassword() {
        router.navigateTo(screenFactoryContract.forgotPasswordScreen())
    }

    override fun onCodeConfirmed(phone: String, code: String, spec: VerificationSpec) {
        // Stores the confirmed phone, code and spec with a true flag. Making the orders list the
        // new root then removes the code-entry screens from the back stack.
        accountSecurityProvider.saveLocalAccount(
            LocalAccountData(
                phone,
                code,
                spec,
                true
            )
        )
        router.newRootScreen(screenFactoryContract.ordersListScreen())
    }

    override fun onOrdersListShown() {
        // Clears the order list provider, then always opens registration V2, whatever
        // registrationFormVersion holds.
        ordersListItemsProvider.reset()
        coordinator.openRegistrationV2()
    }

    /**
     * The view argument is unused. The same oneTimePasswordProvider instance is added here and
     * removed in unsubscribePushHandler, so the two calls need to stay paired.
     */
    override fun subscribePushHandler(view: AuthorizationFlowView) {
        globalPushHandlerContract.addListener(oneTimePasswordProvider)
    }

    override fun unsubscribePushHandler(view: AuthorizationFlowView) {
        globalPushHandlerContract.removeListener(oneTimePasswordProvider)
    }

    /**
     * Chooses the verification screen by form version. It is used when the flow restores
     * verification at startup and after phone entry or a verification request.
     */
    private fun createVerificationScreen(spec: VerificationSpec): Screen = when (registrationFormVersion) {
        RegistrationForm.Version.V1 -> screenFactoryContract.verificationScreenV1(spec)
        RegistrationForm.Version.V2 -> screenFactoryContract.verificationScreenV2(spec)
    }

    companion object {
        /**
         * Seconds allowed for the combined experiments and config preload before the form load
         * goes ahead.
         */
        private const val LOAD_EXPERIMENTS_TIMEOUT_SECONDS = 3L
    }
}
