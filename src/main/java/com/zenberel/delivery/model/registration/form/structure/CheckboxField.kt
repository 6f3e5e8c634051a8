/*
 * Keeps one boolean in the registration request: the form writes checked under requisiteParam and
 * restores it from there, and validate fails only for a required box left unchecked.
 */
package com.zenberel.delivery.model.registration.form.structure

import application.AppContext
import com.zenberel.delivery.model.registration.RegistrationKey
import com.zenberel.delivery.model.registration.RequestBuilder

/**
 * A yes/no box under [requisiteParam], titled by the string [title]. A required box must be
 * checked.
 */
open class CheckboxField(
    val requisiteParam: RegistrationKey,
    val title: Int,
    val defaultValue: Boolean = false,
    required: Boolean = false
) : RegistrationField(required, requisiteParam) {

    var checked: Boolean = defaultValue

    val registrationParam: RegistrationKey get() = requisiteParam

    /**
     * An untitled box (title 0) gives an empty hint without a resource lookup.
     */
    val hint: String get() = if (title == 0) "" else AppContext.get().getString(title)

    override fun validate(): ValidationError? =
        if (required && !checked) ValidationError.REQUIRED_FIELD_EMPTY else null

    override fun writeToRequest(requestBuilder: RequestBuilder) {
        requestBuilder.put(requisiteParam, checked)
    }

    override fun readFromRequest(requestBuilder: RequestBuilder) {
        // A missing or non-Boolean stored value falls back to defaultValue.
        checked = requestBuilder[requisiteParam] as? Boolean ?: defaultValue
    }
}
