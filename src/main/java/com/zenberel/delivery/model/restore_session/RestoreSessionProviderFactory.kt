/*
 * Builds a RestoreSessionProvider from the given dependencies. It returns the provider typed as
 * the SessionProvider interface, so callers depend on that interface rather than the concrete
 * class.
 */
package com.zenberel.delivery.model.restore_session

import android.content.Context
import bn.ApiBuilderFactory
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.model.courier.remote.CourierAdapters

class RestoreSessionProviderFactory {
    fun create(
        deviceIdProvider: DeviceIdProvider,
        countryProvider: CountryProvider,
        apiBuilderFactory: ApiBuilderFactory,
        adapter: CourierAdapters.FullModel,
        context: Context
    ): SessionProvider {
        return RestoreSessionProvider(deviceIdProvider, countryProvider, apiBuilderFactory, context)
    }
}
