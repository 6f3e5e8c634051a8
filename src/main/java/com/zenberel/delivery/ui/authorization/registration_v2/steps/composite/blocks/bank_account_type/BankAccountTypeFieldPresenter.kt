/*
 * Turns each BankAccountType into a display option with a localized title and marks the one stored
 * in the field as checked. The user's choice is written back into the field, and then the whole
 * list is sent again so the view reflects it.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account_type

import com.zenberel.delivery.model.banks.local.BankAccountType
import com.zenberel.delivery.model.banks.local.getAccountTypeResId
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountTypeField
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter

class BankAccountTypeFieldPresenter(
    private val field: BankAccountTypeField,
    private val options: List<BankAccountType>,
    private val strings: StringResources
) : BaseMoxyPresenter<BankAccountTypeFieldView>() {

    /**
     * Checked state comes from an id match, so a null field.bankAccountType leaves every option
     * unchecked. Each tag joins the param name and the lowercased type name: param "acc" with name
     * X gives "acc_x".
     */
    private fun updateOptions() {
        viewState.setOptions(options.map {
            BankAccountTypeOption(
                strings.getString(getAccountTypeResId(it)),
                it,
                it.id == field.bankAccountType?.id,
                "${field.typeParam.paramName}_${it.name.lowercase()}"
            )
        })
    }

    /**
     * idx indexes options directly, so it must be within its range. It comes from the fragment's
     * mapping of child positions.
     */
    fun onOptionSelected(idx: Int) {
        field.bankAccountType = options[idx]
        updateOptions()
    }

    override fun onFirstViewAttach() {
        viewState.setTag(field.typeParam.paramName)
        updateOptions()
    }

}
