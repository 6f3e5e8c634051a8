/*
 * Robolectric test of AppConfigProvider caching the server config. The test API object counts
 * getAppConfig subscriptions and returns a fixed config. Within one provider, two PREFER_CACHE
 * reads cost a single request. A new provider over the same preferences starts with the stored
 * config, yet its first PREFER_CACHE read still makes a request.
 */
package ru.mibetec.model.appconfig

import android.content.Context
import com.google.gson.Gson
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.base.model.network_resource.NetworkResource
import ru.mibetec.model.appconfig.client.local.RemoteConfig
import ru.mibetec.model.appconfig.server.local.AppConfig
import ru.mibetec.model.appconfig.server.remote.AppConfigApi

@RunWith(RobolectricTestRunner::class)
class AppConfigProviderTest {
    private val gson = Gson()
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
    /**
     * Incremented inside fromCallable, so it counts subscriptions to the Single rather than calls
     * to getAppConfig.
     */
    private var requests = 0
    private val api = object : AppConfigApi {
        override fun getAppConfig() = Single.fromCallable {
            requests++
            gson.fromJson("""{"support_phone":"+100","late_arrival_minutes":15}""", AppConfig::class.java)
        }
        override fun getRemoteConfig() = Single.just(RemoteConfig())
    }

    @Test
    fun theConfigIsLoadedOncePerRunAndKeptForTheNext() {
        val provider = AppConfigProvider(api, preferences, gson)
        val resource = provider.serverConfigResource()

        // The first read fetches; the second is answered from the cache, leaving the counter at 1.
        resource.get(NetworkResource.Source.PREFER_CACHE).blockingGet()
        val cached = resource.get(NetworkResource.Source.PREFER_CACHE).blockingGet()
        assertEquals(1, requests)
        assertEquals("+100", cached.supportPhone)
        // The loaded values are also exposed through appConfig.
        assertEquals(15, provider.appConfig.lateArrivalMinutes)

        // A second provider over the same preferences file acts as the next app run.
        val nextRun = AppConfigProvider(api, preferences, gson)
        // The stored config is readable before any request from this provider, while the counter
        // is still 1.
        assertEquals("+100", nextRun.config.supportPhone)
        nextRun.serverConfigResource().get(NetworkResource.Source.PREFER_CACHE).blockingGet()
        // Even with the cached config present, this run's first PREFER_CACHE read makes its own
        // request, raising the counter to 2.
        assertEquals(2, requests)
    }
}
