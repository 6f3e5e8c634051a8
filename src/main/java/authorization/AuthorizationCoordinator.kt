package authorization

import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * The authorization flow as the phone verification step sees it.
 */
interface AuthorizationCoordinator {

    fun onPhoneVerified()

    fun openRegistration(spec: VerificationSpec)

    fun openSecuritySelfie(phone: String, code: String, spec: VerificationSpec)
}
