package com.zenberel.delivery.model.registration.form.structure

import application.AppContext

/**
 * The items of one step of the step-by-step form, with the step's title and [titleRes], its string
 * resource (given, or that of the field that makes up the step alone). With a [visibilityKey], the
 * step is on only while that condition of the form holds.
 */
class RegistrationFormGroup(
    val title: String,
    val visibilityKey: String? = null,
    val items: List<RegistrationFormItem>,
    val titleRes: Int = (items.singleOrNull() as? TitledRegistrationField)?.titleRes ?: 0
) {
    constructor(title: Int, visibilityKey: String? = null, items: List<RegistrationFormItem>) :
        this(if (title == 0) "" else AppContext.get().getString(title), visibilityKey, items, title)
}
