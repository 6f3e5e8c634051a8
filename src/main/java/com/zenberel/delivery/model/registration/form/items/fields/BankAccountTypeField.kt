/*
 * Registration field holding an optional BankAccountType, which is stored in the request by its
 * numeric id under the key that bankAccountTypeParam() returns; every method asks for that key
 * afresh.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.banks.local.BankAccountType
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField

class BankAccountTypeField(required: Boolean) : RegistrationField(required, bankAccountTypeParam()) {
    var bankAccountType: BankAccountType? = null
    val typeParam: RegistrationParam = bankAccountTypeParam()

    override fun fillRequest(requestBuilder: RequestBuilder) {
        requestBuilder.set(bankAccountTypeParam(), bankAccountType?.id?.toString())
    }

    override fun validate(): ValidationError? {
        // An empty selection is an error only when the field is required.
        return if (bankAccountType == null && isRequired()) {
            ValidationError.REQUIRED_FIELD_EMPTY
        } else {
            null
        }
    }

    override fun loadFromRequest(requestBuilder: RequestBuilder) {
        // Any stored value is turned to text and parsed, so an absent or non-numeric value sets
        // the type to null and replaces any earlier choice.
        bankAccountType = requestBuilder.get(bankAccountTypeParam())
            ?.toString()
            ?.toIntOrNull()
            ?.let { bankAccountTypeId -> BankAccountType.fromId(bankAccountTypeId) }
    }
}
