package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RequisiteParam
import com.zenberel.delivery.model.registration.form.structure.CheckboxField
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite

/**
 * Поле ввода для [BooleanRequisites][BooleanRequisite]
 */
class BooleanRequisiteField(
    requisite: BooleanRequisite,
    required: Boolean = false
): CheckboxField(
    requisiteParam = RequisiteParam(requisite.key),
    title = requisite.title,
    defaultValue = requisite.default,
    required = required
)
