package com.zenberel.delivery.ui.profile.selfie.store

import abtesting.AbTestingProvider
import com.borzodelivery.base.tea.Store
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.ui.profile.selfie.view.SelfieFragment
import navigation.Router
import retain.RetainedStores
import ru.mibetec.base.di.BaseDiModule
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.courier.CourierProvider

class SelfiePresentationModule : BaseDiModule() {

    /**
     * The lambda builds a SelfieStore for RetainedStores.get, keyed by the fragment's store owner.
     */
    fun createStore(
        fragment: SelfieFragment,
        router: Router,
        selfieScreenFactoryContract: SelfieStoreFlowViewModel,
        strings: StringResources,
        profileSettingsProvider: ProfileSettingsProvider,
        courierProvider: CourierProvider,
        abTestingProvider: AbTestingProvider
    ): SelfieStore = RetainedStores.get(fragment.storeOwner()) {
        // The executor receives the router, strings and providers passed to this call.
        SelfieStore(
            courierProvider,
            SelfieReducerImpl,
            SelfieExecutorImpl(
                selfieScreenFactoryContract,
                profileSettingsProvider,
                router,
                strings,
                abTestingProvider
            ),
            VehicleProvider(strings),
            Store.Logging.Default
        )
    }
}
