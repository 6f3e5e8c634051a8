/*
 * Builds the presenter, taking the offer URL from the fragment so the presenter never reads
 * arguments itself.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining

import ru.mibetec.base.di.BaseModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.CourierProvider

class ObtainBackpackPresenterFactory : BaseModule() {
    fun create(courierProvider: CourierProvider,
               fragment: ObtainBackpackFragment,
               strings: StringResources
    ): ObtainBackpackPresenter {
        // Reading publicOfferUrl needs arguments set the way newInstance sets them.
        return ObtainBackpackPresenter(courierProvider, fragment.publicOfferUrl, strings)
    }
}
