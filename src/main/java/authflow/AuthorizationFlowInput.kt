/*
 * Declares the calls by which the flow's steps report progress, from the phone being entered to
 * the flow being closed; the code steps carry the verification spec.
 */
package authflow

import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * What the authorization flow takes in from its steps.
 */
interface AuthorizationFlowInput {

    fun onPhoneEntered(phoneNumber: String, spec: VerificationSpec)

    fun onVerificationRequested(spec: VerificationSpec)

    fun onCodeConfirmed(phone: String, code: String, spec: VerificationSpec)

    fun onRegistrationFormRetry()

    fun onRegistrationFormReturn()

    fun onOrdersListShown()

    fun onCloseFlow()
}
