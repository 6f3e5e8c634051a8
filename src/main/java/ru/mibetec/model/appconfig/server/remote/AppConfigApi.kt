/*
 * Retrofit calls for two configurations: the app's and the client's remote one, each loaded by GET
 * as a Single.
 */
package ru.mibetec.model.appconfig.server.remote

import io.reactivex.Single
import retrofit2.http.GET
import ru.mibetec.model.appconfig.client.local.RemoteConfig
import ru.mibetec.model.appconfig.server.local.AppConfig

interface AppConfigApi {
    @GET("app-config")
    fun getAppConfig(): Single<AppConfig>

    @GET("client-config")
    fun getRemoteConfig(): Single<RemoteConfig>
}
