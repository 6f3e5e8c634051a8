/*
 * Creates the account-type presenter for the block that the fragment names in the V2 form,
 * offering every BankAccountType value as an option.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account_type

import com.zenberel.delivery.model.banks.local.BankAccountType
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountTypeField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources

class BankAccountTypeFieldPresenterFactory : BaseDiModule() {

    fun createPresenter(
        fragment: BankAccountTypeFieldFragment,
        registrationFormProvider: RegistrationFormProvider2,
        strings: StringResources
    ): BankAccountTypeFieldPresenter {
        // The !! calls throw if the V2 form or the step is absent, and the cast fails if the block
        // is missing or is not a BankAccountTypeField.
        val form: RegistrationForm = registrationFormProvider.getForm(RegistrationForm.Version.V2)!!
        val step = form[fragment.stepId()]!!
        val field = step.blocks[fragment.id()] as BankAccountTypeField
        // Options follow the declaration order of BankAccountType, which is the index order that
        // onOptionSelected uses.
        return BankAccountTypeFieldPresenter(
            field, BankAccountType.values().toList(), strings
        )
    }
}
