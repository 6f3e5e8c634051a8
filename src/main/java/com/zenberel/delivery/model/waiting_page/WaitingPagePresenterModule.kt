/*
 * Wires the waiting-page store: a provider whose API client is created by the shared builder under
 * the service name "WaitingPageApi".
 */
package com.zenberel.delivery.model.waiting_page

import android.content.Context
import api.ApiClientBuilder
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.model.waiting_page.remote.WaitingPageApi
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.database.Database
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider
import time.Clock

class WaitingPagePresenterModule {

    /**
     * Only the API, the profile settings and the courier provider reach the store. Each call
     * creates a new provider with its own page state, content streams and requisite list.
     */
    fun provideWaitingPageStore(
        appConfigProvider: AppConfigProvider,
        apiClientBuilder: ApiClientBuilder,
        context: Context,
        country: Country,
        profileSettingsProvider: ProfileSettingsProvider,
        database: Database,
        clock: Clock,
        courierProvider: CourierProvider
    ): WaitingPageStore = WaitingPageProvider(
        api = apiClientBuilder.createService(WaitingPageApi::class, "WaitingPageApi"),
        profileSettingsProvider = profileSettingsProvider,
        courierProvider = courierProvider
    )
}
