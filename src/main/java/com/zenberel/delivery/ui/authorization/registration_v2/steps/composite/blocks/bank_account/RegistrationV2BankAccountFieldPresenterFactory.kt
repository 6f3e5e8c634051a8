/*
 * Builds the bank-account field presenter by finding, in the V2 registration form, the step and
 * block that the fragment identifies.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account

import banks.BankAccountModel
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources

class RegistrationV2BankAccountFieldPresenterFactory : BaseDiModule() {

    fun createPresenter(
        fragment: RegistrationV2BankAccountFieldFragment,
        registrationFormProvider: RegistrationFormProvider2,
        bankProvider: BankAccountModel,
        strings: StringResources
    ): RegistrationV2BankAccountFieldPresenter {
        // Each !! throws if the V2 form or the step for fragment.stepId() is missing, so the form
        // must already be loaded when the fragment creates its presenter.
        val form = registrationFormProvider.getForm(RegistrationForm.Version.V2)!!
        val step = registrationFormProvider.getForm(RegistrationForm.Version.V2)!![fragment.stepId()]!!
        // The cast fails if the block at fragment.id() is missing or is not a BankAccountField.
        val field = step.blocks[fragment.id()] as BankAccountField
        return RegistrationV2BankAccountFieldPresenter(
            form, step, field, bankProvider, strings
        )
    }
}
