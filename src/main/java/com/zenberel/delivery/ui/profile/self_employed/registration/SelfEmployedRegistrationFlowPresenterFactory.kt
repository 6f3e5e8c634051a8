/*
 * Builds the registration flow presenter by reading the router from the fragment's navigation and
 * handing it, together with the registration provider, courier provider and view model, to the
 * presenter constructor.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.model.courier.CourierProvider
import app.selfemployed.SelfEmployedRegistration

class SelfEmployedRegistrationFlowPresenterFactory : BaseDiModule() {

    fun createPresenter(
        courierProvider: CourierProvider,
        fragment: SelfEmployedRegistrationFlowFragment,
        selfEmployedProvider: SelfEmployedRegistration,
        screenFactory: SelfEmployedRegistrationFlowViewModel
    ): SelfEmployedRegistrationFlowPresenter {
        val router = fragment.navigation.router
        // Arguments go in the constructor's order, which differs from this method's parameter
        // order, so keep them matched by type when changing either signature.
        return SelfEmployedRegistrationFlowPresenter(router, selfEmployedProvider, courierProvider, screenFactory)
    }
}
