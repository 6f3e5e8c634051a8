/*
 * Builds the self-employed registration service: it creates SelfEmployedApi through the shared
 * client builder with the NEW_2_x API type, opens the private self_employed preferences, and hands
 * both, with the two providers, to SelfEmployedRepositoryImpl.
 */
package app.selfemployed

import android.content.Context

import api.ApiClientBuilder

import gf.SelfEmployedApi

import courier.CourierStatusRepository

import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.courier.CourierProvider

class SelfEmployedServiceFactory {

    /** Creates a new instance of the self-employed service. */
    fun createService(
        builder: ApiClientBuilder,
        context: Context,
        courierProvider: CourierProvider,
        governmentSubsidyProvider: CourierStatusRepository
    ): SelfEmployedRegistration {
        val api = builder.createApi(SelfEmployedApi::class.java, ApiType.NEW_2_x) as SelfEmployedApi
        // Every repository built here shares this preferences file, and so shares the same flags
        // and stored order count.
        val preferences = context.getSharedPreferences("self_employed", Context.MODE_PRIVATE)

        return SelfEmployedRepositoryImpl(
            api,
            courierProvider,
            governmentSubsidyProvider,
            preferences
        )
    }
}
