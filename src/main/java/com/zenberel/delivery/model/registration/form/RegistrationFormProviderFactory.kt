/*
 * Builds a registration form provider from the app config, vehicle, region, A/B testing and
 * address catalog providers plus a country and an Android context. The one method hands every
 * argument straight to the RegistrationFormProvider constructor and returns that instance as
 * RegistrationFormProvider2.
 */
package com.zenberel.delivery.model.registration.form

import android.content.Context
import addresscatalog.AddressCatalogProvider
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.region.RegionProvider
import ru.mibetec.model.vehicle.VehicleProvider
import abtesting.AbTestingProvider

/**
 * Фабрика для создания экземпляра [RegistrationFormProviderContract].
 */
class RegistrationFormProviderFactory {
    /**
     * Each call makes a fresh provider; nothing is cached in the factory.
     */
    fun create(
        appConfigProviderContract: AppConfigProvider,
        vehicleProviderContract: VehicleProvider,
        regionProviderContract: RegionProvider,
        abTestingProvider: AbTestingProvider,
        addressCatalogProvider: AddressCatalogProvider,
        country: Country,
        context: Context
    ): RegistrationFormProvider2 {
        // Context comes before country here, the reverse of the order of create's parameters.
        return RegistrationFormProvider(
            appConfigProviderContract,
            vehicleProviderContract,
            regionProviderContract,
            abTestingProvider,
            addressCatalogProvider,
            context,
            country
        )
    }
}
