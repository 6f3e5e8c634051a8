/*
 * Offers one option per entry in field.availableTypes, titled through employmentTypeTitleRes and
 * marked selected when it equals field.preferredEmploymentType. Tapping an option stores that
 * entry as the preferred type.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentTypeField
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.employment_type.employmentTypeTitleRes

class RegistrationEmploymentTypeFieldFragment :
        AbstractSingleChoiceFieldFragment<PreferredEmploymentTypeField>() {

    override val registrationParam: RegistrationParam
        get() = RegistrationParam.PREFERRED_EMPLOYMENT_TYPE

    override val optionCount: Int
        get() = this.field.availableTypes.size

    override fun getOption(index: Int): ChoiceOption = ChoiceOption(
            text = getString(
                    employmentTypeTitleRes(
                            field.availableTypes[index]
                    )
            ),
            isSelected = field.availableTypes[index] == field.preferredEmploymentType
    )

    override fun onOptionSelected(index: Int) {
        // The index is taken to lie within availableTypes, and an index past its end throws
        // IndexOutOfBoundsException.
        field.preferredEmploymentType = field.availableTypes[index]
    }

    companion object
}
