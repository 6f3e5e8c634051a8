package com.zenberel.delivery.ui.authorization.verify

import authorization.AuthorizationCoordinator
import com.github.terrakok.cicerone.Router
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import moxy.MvpView
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * Verifies [phoneNumber] again: the flow shows the code entry screen, which asks for a new code,
 * and reports a verified phone to [registrationSuccessCallback].
 */
class RetryVerifyPhoneFlowPresenter(
    innerRouter: Router,
    private val formVersion: RegistrationForm.Version,
    private val phoneNumber: String,
    private val spec: VerificationSpec,
    private val screenFactoryContract: ScreenFactoryContract,
    private val registrationSuccessCallback: () -> Unit,
) : BaseMoxyFlowPresenter<MvpView>(innerRouter), AuthorizationCoordinator {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        router.newRootScreen(
            screenFactoryContract.confirmationScreen(formVersion, phoneNumber, null, false, spec)
        )
    }

    override fun onPhoneVerified() {
        registrationSuccessCallback()
    }

    /**
     * The phone is not registered yet: the registration that started this flow goes on with it.
     */
    override fun openRegistration(spec: VerificationSpec) {
        registrationSuccessCallback()
    }

    /**
     * The account asks for a security selfie, which this flow does not take: it is left.
     */
    override fun openSecuritySelfie(phone: String, code: String, spec: VerificationSpec) {
        router.exit()
    }
}
