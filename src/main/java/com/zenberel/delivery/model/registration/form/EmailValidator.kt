/*
 * Validates an email string through the shared email validator, mapping success to null and
 * failure to INVALID_EMAIL.
 */
package com.zenberel.delivery.model.registration.form

import kotlin.jvm.functions.Function2
import com.zenberel.delivery.model.registration.form.structure.RegistrationField.ValidationError
import com.zenberel.utils.TextValidators

object EmailValidator : Function2<String?, String?, ValidationError?> {
    override fun invoke(p1: String?, p2: String?): ValidationError? {
        // The result rests entirely on TextValidators.emailValidator, including for null p1; p2 is
        // never read.
        return if (TextValidators.emailValidator.validate(p1)) {
            null
        } else {
            ValidationError.INVALID_EMAIL
        }
    }
}
