/*
 * Holds a bank selection plus an optional account number and holder name as one registration
 * field, writing them into a RequestBuilder, reading them back and checking them. The two enabled
 * flags are fixed at construction and gate every method alike: a disabled part is never written,
 * read, validated or listed by getParams.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam.BANK_ACCOUNT_HOLDER_NAME
import com.zenberel.delivery.model.registration.RegistrationParam.BANK_ACCOUNT_NUMBER
import com.zenberel.delivery.model.registration.RegistrationParam.BANK_ID
import com.zenberel.delivery.model.registration.RegistrationKey
import com.zenberel.delivery.model.registration.RequestBuilder
import com.zenberel.delivery.model.registration.form.structure.RegistrationField

class BankAccountField(
    required: Boolean,
    var bankId: Int? = null,
    val accountNumberEnabled: Boolean = true,
    var accountNumber: String? = null,
    showAccountHolder: Boolean = true,
    var holderName: String? = null,
    accountNumberLength: Int = 15
) : RegistrationField(required, BANK_ID, BANK_ACCOUNT_NUMBER, BANK_ACCOUNT_HOLDER_NAME) {

    /**
     * Fixed copy of showAccountHolder; it gates the holder name in every method below.
     */
    val holderNameEnabled: Boolean = showAccountHolder

    val maxLength: Int = accountNumberLength

    /** A message about the account to show beside the field, if any. */
    var error: String? = null

    override fun fillRequest(requestBuilder: RequestBuilder) {
        requestBuilder.set(BANK_ID, bankId?.toString())
        if (accountNumberEnabled) requestBuilder.set(BANK_ACCOUNT_NUMBER, accountNumber)
        if (holderNameEnabled) requestBuilder.set(BANK_ACCOUNT_HOLDER_NAME, holderName)
    }

    override fun validate(): ValidationError? {
        if (isRequired()) {
            // When the field is required, a missing bank fails first, and each enabled text part
            // must then be non-empty, so an empty string counts as missing; a field that is not
            // required passes even when half filled.
            bankId ?: return ValidationError.REQUIRED_FIELD_EMPTY
            if (accountNumberEnabled && accountNumber.isNullOrEmpty()) return ValidationError.REQUIRED_FIELD_EMPTY
            if (holderNameEnabled && holderName.isNullOrEmpty()) return ValidationError.REQUIRED_FIELD_EMPTY
        }
        return null
    }

    /**
     * Example: with the number enabled and the holder disabled this gives [BANK_ID,
     * BANK_ACCOUNT_NUMBER].
     */
    override fun getParams(): Array<RegistrationKey> =
        listOf(
            BANK_ID,
            if (accountNumberEnabled) BANK_ACCOUNT_NUMBER else null,
            if (holderNameEnabled) BANK_ACCOUNT_HOLDER_NAME else null,
        ).filterNotNull().toTypedArray()

    override fun loadFromRequest(requestBuilder: RequestBuilder) {
        // The bank id is always overwritten and becomes null when the stored value is absent or
        // not a String, while disabled parts keep their current values.
        bankId = (requestBuilder.get(BANK_ID) as? String)?.toInt()
        if (accountNumberEnabled) accountNumber = requestBuilder.get(BANK_ACCOUNT_NUMBER) as? String
        if (holderNameEnabled) holderName = requestBuilder.get(BANK_ACCOUNT_HOLDER_NAME) as? String
    }
}
