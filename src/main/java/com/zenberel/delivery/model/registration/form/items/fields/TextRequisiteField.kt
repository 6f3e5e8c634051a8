package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RequisiteRequestParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField.ValidationError
import com.zenberel.delivery.model.registration.form.structure.RegistrationTextField
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite

/**
 * Param key, input type, mask and digits always come from the requisite. By default it uses the
 * requisite's hint, an identity transform and a validator that accepts everything.
 */
class TextRequisiteField(
    requisite: TextRequisite,
    required: Boolean,
    hint: Int = requisite.hint,
    transform: (String) -> String = { it },
    validate: (String, String) -> ValidationError? = { _, _ -> null }
) : RegistrationTextField(
    RequisiteRequestParam(requisite.key),
    required,
    requisite.inputType,
    hint,
    mask = requisite.mask,
    digits = requisite.digits,
    transform = transform,
    validate = validate
)
