/*
 * Registration field for a single bank id, written to and read from the request under
 * RegistrationParam.BANK_ID as decimal text.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField

class BankIdField(required: Boolean) : RegistrationField(required) {
    var bankId: Int? = null
    val bankIdParam: RegistrationParam = RegistrationParam.BANK_ID

    override fun fillRequest(requestBuilder: RequestBuilder) {
        requestBuilder.set(bankIdParam, bankId?.toString())
    }

    override fun validate(): ValidationError? {
        // A null id passes when the field is not required.
        return if (bankId == null && isRequired()) {
            ValidationError.REQUIRED_FIELD_EMPTY
        } else {
            null
        }
    }

    override fun loadFromRequest(requestBuilder: RequestBuilder) {
        // Example: a stored "42" gives 42, while "abc" or an absent value gives null and
        // overwrites any earlier id.
        bankId = requestBuilder.get(bankIdParam)
            ?.toString()
            ?.toIntOrNull()
    }
}
