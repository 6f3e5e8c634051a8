package app.selfemployed

import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.model.self_employed.local.MissingDocument
import io.reactivex.Completable

/**
 * Flags are set and read directly, while advanceStep, sendConfirmation and submitRegistration
 * return Completable. Callers must subscribe to see completion or errors.
 */
interface SelfEmployedRegistration {
    val isRegistered: Boolean
    fun setRegistered(value: Boolean)
    fun setAgreementAccepted(value: Boolean)
    val steps: List<MissingDocument>
    val isAgreementAccepted: Boolean
    val currentStep: SelfEmployedRegistrationStep?
    fun advanceStep(): Completable
    fun setDocumentsUploaded(value: Boolean)
    fun setEmailConfirmed(value: Boolean)
    val isEmailConfirmed: Boolean
    fun sendConfirmation(): Completable
    fun submitRegistration(): Completable
}
