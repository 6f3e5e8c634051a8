/*
 * Builds the presenter for one province-and-city block. It looks up the V2 registration form, then
 * the step named by the fragment's stepId, then the block at the fragment's blockId, which must be
 * an AddressProvinceAndCity.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.province_and_city

import addresscatalog.AddressCatalogProvider
import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.model.registration.form.items.fields.AddressProvinceAndCity
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources

class RegistrationV2ProvinceAndCityFieldPresenterFactory : BaseDiModule() {

    fun createPresenter(
        fragment: RegistrationV2ProvinceAndCityFieldFragment,
        registrationFormProvider: RegistrationFormProvider2,
        addressCatalogProvider: AddressCatalogProvider,
        strings: StringResources,
    ): RegistrationV2ProvinceAndCityFieldPresenter {
        // Each !! throws NullPointerException when there is no V2 form or the form has no step
        // with this id.
        val registrationForm = registrationFormProvider.getForm(RegistrationForm.Version.V2)!!
        val registrationStep = registrationFormProvider.getForm(RegistrationForm.Version.V2)!!.getStep(fragment.stepId)!!
        // The cast throws ClassCastException if the block under blockId is of another type.
        return RegistrationV2ProvinceAndCityFieldPresenter(
            registrationForm = registrationForm,
            registrationStep = registrationStep,
            registrationField = registrationStep.blocks[fragment.blockId] as AddressProvinceAndCity,
            addressCatalogProvider = addressCatalogProvider,
            strings = strings,
        )
    }
}
