/*
 * Presents the two TurkishWorkingType values as options in enum order, marking the one equal to
 * field.workingType. Picking self-employed stores it at once. Picking freelance only opens a
 * bottom-sheet confirmation and leaves the field unchanged until the user presses one of its
 * buttons. Each button writes its own working type, and dismissing the sheet redraws the options
 * so the shown choice matches the field again.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingType
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingTypeField
import com.zenberel.delivery.R
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertImage
import ru.mibetec.base.ui.alerts.AlertStyle
import ru.mibetec.base.ui.alerts.showAlert

class RegistrationTurkishWorkingTypeFragment :
        AbstractSingleChoiceFieldFragment<TurkishWorkingTypeField>() {

    override val registrationParam: RegistrationParam
        get() = RegistrationParam.WORKING_TYPE

    override val optionCount: Int
        get() = TurkishWorkingType.values().size

    override fun getOption(index: Int): ChoiceOption {
        // Option indexes follow TurkishWorkingType.values() order, so index 0 is the first
        // declared constant. The same lookup in onOptionSelected keeps taps and labels aligned.
        val item = TurkishWorkingType.values()[index]
        // Because this when is used as an expression, it must cover every constant, so adding a
        // working type needs a title here.
        val title = when (item) {
            TurkishWorkingType.FREELANCE -> getString(R.string.registration_v2_turkish_work_type_freelance)
            TurkishWorkingType.SELF_EMPLOYED -> getString(R.string.registration_v2_turkish_work_type_self_employed)
        }
        return ChoiceOption(title, item == field.workingType)
    }

    override fun onOptionSelected(index: Int) {
        val item = TurkishWorkingType.values()[index]
        when (item) {
            TurkishWorkingType.FREELANCE -> showFreelanceConfirmationDialog()
            TurkishWorkingType.SELF_EMPLOYED -> field.workingType = item
        }
    }

    /**
     * The action-styled button stores SELF_EMPLOYED and the cancel-styled button confirms
     * FREELANCE.
     */
    private fun showFreelanceConfirmationDialog() {
        showAlert(
                AlertStyle.BOTTOM_SHEET_DIALOG,
                AlertImage.Resource(R.drawable.freelance_confirmation_icon),
                getString(R.string.registration_v2_turkish_work_type_freelance_tip_title),
                getString(R.string.registration_v2_turkish_work_type_freelance_tip_message),
                AlertButton(
                        getString(R.string.registration_v2_turkish_work_type_freelance_tip_self_employed),
                        AlertButton.AlertButtonStyle.ActionButtonStyle
                ) { field.workingType = TurkishWorkingType.SELF_EMPLOYED },
                AlertButton(
                        getString(R.string.registration_v2_turkish_work_type_freelance_tip_freelance_confirm),
                        AlertButton.AlertButtonStyle.CancelButtonStyle
                ) { field.workingType = TurkishWorkingType.FREELANCE },
                // Restores the shown selection when the dialog closes without a choice
                onDismiss = { updateOptions() }
        )
    }

    companion object
}
