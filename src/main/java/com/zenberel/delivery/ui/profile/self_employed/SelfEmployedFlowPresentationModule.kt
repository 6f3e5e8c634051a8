/*
 * Builds the self-employed flow presenter from the fragment's router, the screen view model and
 * the courier provider.
 */
package com.zenberel.delivery.ui.profile.self_employed

import navigation.Router
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.model.courier.CourierProvider

class SelfEmployedFlowPresentationModule : BaseDiModule() {
    fun createPresenter(
        fragment: SelfEmployedFlowFragment,
        screenFactoryContract: SelfEmployedScreenViewModel,
        courierProvider: CourierProvider
    ): SelfEmployedFlowPresenter {
        return SelfEmployedFlowPresenter(
            fragment.navigation.router as Router,
            screenFactoryContract,
            courierProvider
        )
    }
}
