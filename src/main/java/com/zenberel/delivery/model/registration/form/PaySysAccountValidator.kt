/*
 * Checks an account number's length against the reference value p2, returning
 * INVALID_ACCOUNT_NUMBER on a mismatch or null.
 */
package com.zenberel.delivery.model.registration.form

import kotlin.jvm.functions.Function2
import com.zenberel.delivery.model.registration.form.structure.RegistrationField.ValidationError

object PaySysAccountValidator : Function2<String?, String?, ValidationError?> {
    override fun invoke(p1: String?, p2: String?): ValidationError? {
        // Either value null or blank passes, as do equal lengths; e.g. 10 characters against 12
        // gives the error.
        return if (p1.isNullOrBlank()
            || p2.isNullOrBlank()
            || p1.length == p2.length) {
            null
        } else {
            ValidationError.INVALID_ACCOUNT_NUMBER
        }
    }
}
