package com.zenberel.delivery.model.registration.form.structure

import com.zenberel.delivery.model.registration.RegistrationKey
import com.zenberel.delivery.model.registration.RequestBuilder

/**
 * A form item that holds values of the registration request under its keys. The form writes a
 * field into the request through [writeToRequest] and restores it through [readFromRequest]; a
 * field implements either name of each pair.
 */
abstract class RegistrationField(
    val required: Boolean,
    private vararg val params: RegistrationKey
) : RegistrationFormItem() {

    enum class ValidationError {
        REQUIRED_FIELD_EMPTY,
        INVALID_EMAIL,
        INVALID_PHONE_NUMBER,
        TOO_YOUNG,
        PROMO_CODE_VALIDATION_NOT_FINISHED,
        INVALID_PROMO_CODE,
        MUST_BE_LEGAL_ENTITY,
        CURP_NUMBER_TOO_SHORT,
        INVALID_BANK_ID,
        INVALID_ACCOUNT_NUMBER,
        INVALID_DRIVER_LICENSE_NUMBER
    }

    fun isRequired(): Boolean = required

    @get:JvmName("getIsRequired")
    val isRequired: Boolean
        get() = required

    /** The request keys this field fills. */
    open fun getParams(): Array<RegistrationKey> = arrayOf(*params)

    val registrationKeys: Array<RegistrationKey>
        get() = getParams()

    fun registrationKeys(): Array<RegistrationKey> = getParams()

    val keys: List<RegistrationKey>
        get() = getParams().toList()

    override fun matches(fieldName: String): Boolean = getParams().any { it.paramName == fieldName }

    /** Null when the value is acceptable. */
    open fun validate(): ValidationError? = null

    open fun writeToRequest(requestBuilder: RequestBuilder) = fillRequest(requestBuilder)

    open fun fillRequest(requestBuilder: RequestBuilder) = appendToRequest(requestBuilder)

    open fun appendToRequest(requestBuilder: RequestBuilder) {
    }

    open fun readFromRequest(requestBuilder: RequestBuilder) = loadFromRequest(requestBuilder)

    open fun loadFromRequest(requestBuilder: RequestBuilder) {
    }
}
