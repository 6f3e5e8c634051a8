package com.zenberel.delivery.model.registration.form.structure

import com.zenberel.delivery.model.registration.RegistrationKey
import com.zenberel.delivery.model.registration.RequestBuilder

/**
 * A form item that holds values of the registration request under its keys. The form writes a
 * field into the request through [writeToRequest] (or [appendToRequest]) and restores it through
 * [readFromRequest]; a field implements any one name of each.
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

    /** Set while [appendToRequest] goes round to the name the field implements. */
    private var writing = false

    /**
     * The step-by-step form writes through this name: unless the field implements it, it reaches
     * the one of the other two that the field does (and writes nothing when it implements none).
     */
    open fun appendToRequest(requestBuilder: RequestBuilder) {
        if (writing) return
        writing = true
        try {
            writeToRequest(requestBuilder)
        } finally {
            writing = false
        }
    }

    open fun readFromRequest(requestBuilder: RequestBuilder) = loadFromRequest(requestBuilder)

    open fun loadFromRequest(requestBuilder: RequestBuilder) {
    }
}
