/*
 * Checks a CURP number against an exact length of 18 and returns a ValidationError or null when it
 * passes.
 */
package com.zenberel.delivery.model.registration.form

import kotlin.jvm.functions.Function2
import com.zenberel.delivery.model.registration.form.structure.RegistrationField.ValidationError

object CurpNumberValidator : Function2<String?, String?, ValidationError?> {
    override fun invoke(
        p1: String?,
        p2: String?
    ): ValidationError? {
        return when {
            // Null passes, and p2 is ignored; any non-null value whose length is not exactly 18,
            // for example a 17-character one, returns CURP_NUMBER_TOO_SHORT.
            p1 != null
                && p1.length != 18 -> {
                ValidationError.CURP_NUMBER_TOO_SHORT
            }
            else -> null
        }
    }
}
