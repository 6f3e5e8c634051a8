package registration

import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * What the phone entry step asks of the authorization flow that hosts it.
 */
interface RegistrationCoordinator {

    fun openVerification(phone: String, spec: VerificationSpec)

    fun onEsiaSelected()

    fun navigateBack()

    fun cancel()

    fun openMarketingPreferences()
}
