package decor

import com.zenberel.delivery.model.registration.form.structure.RegistrationFormItem

/**
 * An explanatory text of the form, given by its string resource, in the given colour resource or
 * the default one when it is 0.
 */
class TextDecor(
    val text: Int,
    val colorRes: Int = 0
) : RegistrationFormItem()
