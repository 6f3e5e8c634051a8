package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RequisiteRequestParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField.ValidationError
import com.zenberel.delivery.model.registration.form.structure.RegistrationTextField
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite

/**
 * Param key, input type, mask and digits always come from the requisite. By default it uses the
 * requisite's hint, an identity formatter and a validator that accepts everything; the validator
 * gets the formatted text (as it is sent), and text that it refuses counts as not filled in.
 */
class TextRequisiteField(
    requisite: TextRequisite,
    required: Boolean,
    hint: Int = requisite.hint,
    formatter: (String) -> String = { it },
    validator: (String) -> Boolean = { true }
) : RegistrationTextField(
    RequisiteRequestParam(requisite.key),
    required,
    requisite.inputType,
    hint,
    mask = requisite.mask,
    digits = requisite.digits,
    transform = formatter,
    validate = { _, formatted -> if (validator(formatted)) null else ValidationError.REQUIRED_FIELD_EMPTY }
)
