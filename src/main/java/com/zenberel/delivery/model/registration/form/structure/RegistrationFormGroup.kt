package com.zenberel.delivery.model.registration.form.structure

import application.AppContext

/**
 * The items of one step of the step-by-step form, with the step's title. With a
 * [visibilityKey], the step is on only while that condition of the form holds.
 */
class RegistrationFormGroup(
    val title: String,
    val visibilityKey: String? = null,
    val items: List<RegistrationFormItem>
) {
    constructor(title: Int, visibilityKey: String? = null, items: List<RegistrationFormItem>) :
        this(if (title == 0) "" else AppContext.get().getString(title), visibilityKey, items)
}
