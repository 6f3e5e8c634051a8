/*
 * Wires up one registration step. The form is fetched at version V1, the step is picked from it by
 * the fragment's step index, and the presenter is built from both, together with A/B testing, app
 * config and string resources. The step depends on the form, so the form must resolve first.
 */
package com.zenberel.delivery.ui.authorization.registration

import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.appconfig.AppConfigProvider
import abtesting.AbTestingProvider

class RegistrationStepModule : BaseDiModule() {

    fun provideRegistrationForm(registrationFormProvider: RegistrationFormProvider2): RegistrationForm {
        // The non-null assertion turns a missing V1 form into a NullPointerException when this is
        // injected.
        return registrationFormProvider.getForm(RegistrationForm.Version.V1)!!
    }

    fun provideRegistrationStep(
        registrationStepFragment: RegistrationStepFragment,
        registrationForm: RegistrationForm
    ): RegistrationFormStep {
        // stepIndex must lie within the form's step list, or this throws
        // IndexOutOfBoundsException; for example, index 3 fails on a three-step form.
        return registrationForm.steps[registrationStepFragment.stepIndex]
    }

    fun providePresenter(
        registrationForm: RegistrationForm,
        registrationStep: RegistrationFormStep,
        abTestingProvider: AbTestingProvider,
        appConfigProvider: AppConfigProvider,
        strings: StringResources
    ): RegistrationStepPresenter {
        return RegistrationStepPresenter(registrationForm, registrationStep, abTestingProvider, appConfigProvider, strings)
    }
}
