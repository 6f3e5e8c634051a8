/*
 * Retrofit endpoint that returns the full list of regions in one response.
 */
package ru.mibetec.model.region.remote

import io.reactivex.Single
import retrofit2.http.GET
import ru.mibetec.model.region.local.Region

interface RegionApi {
    @GET("regions")
    fun getRegions(): Single<List<Region>>
}
