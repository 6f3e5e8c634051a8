/*
 * Restores a legacy user from sessions stored on the device for any country. The countries where
 * the global app is available are ordered with the suggested country first. Each country's stored
 * session is read on the disk scheduler and sent to that country's server on the network
 * scheduler. The first user that comes back is the result.
 */
package com.zenberel.delivery.model.restore_session

import android.content.Context
import bn.ApiBuilderFactory
import session.LegacyUser
import ef.RestoreUserApi
import io.reactivex.Maybe
import io.reactivex.Observable
import schedulers.AppSchedulers
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.session.LegacySession
import ru.mibetec.base.model.session.SessionContentProvider

/**
 * Загрузка LegacyUser на основе локальных данных во всех странах
 */
class RestoreSessionProvider(
    private val deviceIdProvider: DeviceIdProvider,
    private val countryProvider: CountryProvider,
    private val apiBuilderFactory: ApiBuilderFactory,
    private val context: Context
) : SessionProvider {

    override fun loadLegacyUser(): Maybe<LegacyUser> {
        val suggestedCountry = countryProvider.suggestedCountry

        // Countries with isGlobalAppAvailable set to false are never tried.
        return Observable.fromIterable(Country.values()
            .filter { it.isGlobalAppAvailable }
            .sortedWith(Comparator { a, b ->
                when (suggestedCountry) {
                    a -> -1
                    b -> 1
                    else -> 0
                }
            })
        )
            .observeOn(AppSchedulers.diskScheduler())
            .flatMapMaybe { country ->
                SessionContentProvider.create(context, country).loadLegacySession()
            }
            .observeOn(AppSchedulers.networkScheduler())
            .flatMapMaybe { session ->
                loadLegacyProfileFromServer(session)
            }
            .firstElement()
    }

    /**
     * The API client is built for the session's own country. The stored token and the device id
     * are sent. The result is wrapped with the same country and token.
     */
    private fun loadLegacyProfileFromServer(legacySession: LegacySession): Maybe<LegacyUser> {
        val apiClient = apiBuilderFactory.create(legacySession.country)
        return apiClient.createApi(RestoreUserApi::class, "RestoreUserApi")
            .loadLegacyUser(legacySession.token, deviceIdProvider.deviceId)
            .map { user -> LegacyUser(legacySession.country, user, legacySession.token) }
            .toMaybe()
    }
}
