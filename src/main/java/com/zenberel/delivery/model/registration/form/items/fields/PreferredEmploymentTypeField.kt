/*
 * Registration field holding a PreferredEmploymentType, always constructed as required, that also
 * exposes the availableTypes list it was built with.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam.PREFERRED_EMPLOYMENT_TYPE
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField

class PreferredEmploymentTypeField(
    val availableTypes: List<PreferredEmploymentType>,
) : RegistrationField(true, PREFERRED_EMPLOYMENT_TYPE) {
    var preferredEmploymentType: PreferredEmploymentType? = null

    override fun fillRequest(requestBuilder: RequestBuilder) {
        // This writes serverName only when a type is selected; with no selection, the value
        // already in the request is left as it is.
        preferredEmploymentType?.let { requestBuilder[PREFERRED_EMPLOYMENT_TYPE] = it.serverName }
    }

    override fun validate(): ValidationError? {
        return if (!isRequired() || preferredEmploymentType != null) {
            null
        } else {
            ValidationError.REQUIRED_FIELD_EMPTY
        }
    }

    override fun loadFromRequest(requestBuilder: RequestBuilder) {
        // Reading goes through readPreferredEmploymentType, which matches enum names rather than
        // serverName, and the selection becomes null when nothing matches.
        preferredEmploymentType = requestBuilder.readPreferredEmploymentType()
    }
}
