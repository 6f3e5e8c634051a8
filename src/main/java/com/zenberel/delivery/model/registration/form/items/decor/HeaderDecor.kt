package com.zenberel.delivery.model.registration.form.items.decor

import com.zenberel.delivery.model.registration.form.structure.RegistrationFormItem

/**
 * A header over a block of the form: the string [title], [isRequired] marks the block as
 * mandatory.
 */
class HeaderDecor(
    val title: Int,
    val isRequired: Boolean = false,
    val displayStyle: HeaderDecorDisplayStyle = HeaderDecorDisplayStyle.DEFAULT
) : RegistrationFormItem() {

    enum class HeaderDecorDisplayStyle {
        DEFAULT,
        WITHOUT_MARGIN
    }
}
