/*
 * Validates a driving licence number, using p2 only as a length reference, and returns
 * INVALID_DRIVER_LICENSE_NUMBER or null.
 */
package com.zenberel.delivery.model.registration.form

import kotlin.jvm.functions.Function2
import com.zenberel.delivery.model.registration.form.structure.RegistrationField.ValidationError

object DrivingLicenseNumberValidator : Function2<String?, String?, ValidationError?> {
    override fun invoke(
        p1: String?,
        p2: String?
    ): ValidationError? {
        return when {
            // Null or blank always fails; with p2 present, a shorter p1 fails, e.g. 5 characters
            // against p2 of 8, while 8 or more passes.
            p1.isNullOrBlank() || (p2 != null && p1.length < p2.length) -> {
                ValidationError.INVALID_DRIVER_LICENSE_NUMBER
            }
            else -> null
        }
    }
}
