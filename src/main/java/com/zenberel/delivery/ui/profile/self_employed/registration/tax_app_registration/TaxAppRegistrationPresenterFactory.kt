/*
 * Builds a TaxAppRegistrationPresenter inside a BaseDiModule subclass by passing the registration
 * flow, string resources and courier provider straight to its constructor.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration

import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.CourierProvider
import app.selfemployed.SelfEmployedRegistration

class TaxAppRegistrationPresenterFactory : BaseDiModule() {
    fun create(
        selfEmployedProvider: SelfEmployedRegistration,
        strings: StringResources,
        courierProvider: CourierProvider
    ): TaxAppRegistrationPresenter {
        // Each call returns a new presenter.
        return TaxAppRegistrationPresenter(selfEmployedProvider, strings, courierProvider)
    }
}
