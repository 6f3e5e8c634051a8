/*
 * Holds an optional promo code together with a ValidationState that is set from outside the field.
 * Each state assignment is pushed into a BehaviorSubject, so anyone subscribed through
 * observeValidationState gets the current state at once and then every later change. validate
 * turns that state into the form's errors.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PromoCodeField : RegistrationField(false, RegistrationParam.PROMO_CODE) {

    enum class ValidationState {
        // Didn't started validation process at all
        UNSTARTED,

        // Validation request in progress
        IN_PROGRESS,

        // Successfully validated
        VALID,

        // Validation failed
        INVALID
    }

    private inner class PromoCodeStateObserver(initialValue: ValidationState) :
        ObservableProperty<ValidationState>(initialValue) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: ValidationState,
            newValue: ValidationState
        ) {
            // stateSubject is declared below the delegate. This only works because the
            // ObservableProperty constructor does not call afterChange, and the subject is seeded
            // separately.
            stateSubject.onNext(newValue)
        }
    }

    companion object

    var promoCode: String? = null

    var promoCodeNote: String? = null

    private val stateDelegate: ReadWriteProperty<Any?, ValidationState> =
        PromoCodeStateObserver(ValidationState.UNSTARTED)
    var validationState: ValidationState by stateDelegate

    private val stateSubject: BehaviorSubject<ValidationState> =
        BehaviorSubject.create<ValidationState>()
            // Instance needs initial value
            .apply { onNext(validationState) }

    override fun appendToRequest(requestBuilder: RequestBuilder) {
        // The code is written even when it is null, unlike the citizenship and transport fields,
        // which skip null values.
        requestBuilder.putParam(RegistrationParam.PROMO_CODE, promoCode)
    }

    /**
     * INVALID fails even when the code is blank. A non-blank code fails while UNSTARTED or
     * IN_PROGRESS, so "ABC" in IN_PROGRESS gives PROMO_CODE_VALIDATION_NOT_FINISHED. A null or
     * blank code that is not INVALID passes.
     */
    override fun validate(): ValidationError? {
        if (validationState == ValidationState.INVALID) {
            return ValidationError.INVALID_PROMO_CODE
        }

        if (!promoCode.isNullOrBlank() && validationState != ValidationState.VALID) {
            return ValidationError.PROMO_CODE_VALIDATION_NOT_FINISHED
        }

        return null
    }

    override fun readFromRequest(requestBuilder: RequestBuilder) {
        // Only the code is restored. validationState keeps its current value.
        promoCode = requestBuilder.getParam(RegistrationParam.PROMO_CODE) as? String
    }

    fun observeValidationState(): Observable<ValidationState> {
        // hide() stops subscribers from pushing states into the subject.
        return stateSubject.hide()
    }
}
