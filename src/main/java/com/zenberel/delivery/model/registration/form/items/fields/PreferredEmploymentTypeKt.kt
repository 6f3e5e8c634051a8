/*
 * Reads the PREFERRED_EMPLOYMENT_TYPE value back from a RequestBuilder as a
 * PreferredEmploymentType constant.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam.PREFERRED_EMPLOYMENT_TYPE
import com.zenberel.delivery.model.registration.RequestBuilder

/**
 * Searches for PREFERRED_EMPLOYMENT_TYPE param and converts it
 */
fun RequestBuilder.readPreferredEmploymentType(): PreferredEmploymentType? {
    // The value's text is compared with each constant's name, ignoring case; an absent value
    // becomes the text "null".
    return this[PREFERRED_EMPLOYMENT_TYPE].toString().let { name ->
        PreferredEmploymentType.values().firstOrNull { it.name.equals(name, true) }
    }
}
