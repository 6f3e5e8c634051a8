/*
 * Builds the presenter for the tax-app-permissions step, passing each of the three injected
 * dependencies straight to its constructor by name.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions

import app.selfemployed.SelfEmployedRegistration
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.CourierProvider

class TaxAppPermissionsPresentationModule : BaseDiModule() {
    fun providePresenter(
        selfEmployedProvider: SelfEmployedRegistration,
        strings: StringResources,
        courierProvider: CourierProvider,
    ): TaxAppPermissionsPresenter {
        return TaxAppPermissionsPresenter(
            selfEmployedProvider = selfEmployedProvider,
            strings = strings,
            courierProvider = courierProvider,
        )
    }
}
