/*
 * Assembles a CodPaymentProvider from the shared dependencies. It creates the CodPaymentApi
 * service through the builder under the name "CodPaymentApi" and takes CodPaymentDao from the
 * database holder. It asks the app config for the build type and passes the push handler, device
 * info, context, courier and location providers through unchanged.
 */
package com.zenberel.delivery.model.cod

import android.content.Context
import api.ApiClientBuilder
import codapi.CodPaymentApi
import com.zenberel.delivery.model.device.info.DeviceInfoProviderContract
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import ru.mibetec.base.model.database.DatabaseHolder
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.location.LocationTrackingProvider
import time.Clock

class CodPaymentModule {
    fun provideCodPaymentProvider(
        builder: ApiClientBuilder,
        clock: Clock,
        appConfigProviderContract: AppConfigProvider,
        globalPushHandler: GlobalPushHandlerContract,
        deviceInfoProviderContract: DeviceInfoProviderContract,
        database: DatabaseHolder,
        context: Context,
        courierProvider: CourierProvider,
        locationTrackingProvider: LocationTrackingProvider,
    ): CodPaymentProvider {
        val api = builder.createService(CodPaymentApi::class, "CodPaymentApi")

        // appBuildType is the value getAppBuildType returns at the moment this provider is built.
        // The provider receives only that value, not the config provider itself.
        return CodPaymentProvider(
            appBuildType = appConfigProviderContract.getAppBuildType(),
            clock = clock,
            api = api,
            globalPushHandler = globalPushHandler,
            deviceInfoProvider = deviceInfoProviderContract,
            codPaymentDao = database.getDao(CodPaymentDao::class.java),
            context = context,
            courierProvider = courierProvider,
            locationTrackingProvider = locationTrackingProvider,
        )
    }
}
