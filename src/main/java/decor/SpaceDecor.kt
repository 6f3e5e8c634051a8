package decor

import com.zenberel.delivery.model.registration.form.structure.RegistrationFormItem

/**
 * Empty space of the given height in dp between blocks of the form.
 */
class SpaceDecor(
    val heightDp: Int
) : RegistrationFormItem()
