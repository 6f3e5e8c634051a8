/*
 * Shows a yes/no choice for whether the applicant has a bicycle, taking each option's selected
 * state from field.hasBicycle and writing the tapped answer back to it. While the fragment is
 * started it listens to the field, so any change to the value, whether from a tap or from
 * elsewhere, redraws both options through updateOptions.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.HasBicycleField
import com.zenberel.delivery.R
class RegistrationBicycleFieldFragment :
        AbstractSingleChoiceFieldFragment<HasBicycleField>(), HasBicycleField.Listener {

    override val registrationParam: RegistrationParam
        get() = RegistrationParam.HAS_BICYCLE

    override val optionCount: Int
        get() = 2

    override fun getOption(index: Int): ChoiceOption {
        return when (index) {
            0 -> ChoiceOption(
                    resources.getString(R.string.registration_v2_has_bicycle_yes),
                    field.hasBicycle
            )
            1 -> ChoiceOption(
                    resources.getString(R.string.registration_v2_has_bicycle_no),
                    field.hasBicycle.not()
            )
            else -> throw IllegalArgumentException("only two items exist")
        }
    }

    override fun onOptionSelected(index: Int) {
        // Index 0 is the yes option, so any other index, in practice 1, stores false.
        field.hasBicycle = index == 0
    }

    // Called by the field when its value changes
    override fun invoke() {
        updateOptions()
    }

    override fun onStart() {
        super.onStart()
        // The listener is attached in onStart and removed in onStop, so a stopped fragment gets no
        // redraw calls.
        field.addListener(this)
    }

    override fun onStop() {
        field.removeListener(this)
        super.onStop()
    }

    companion object
}
