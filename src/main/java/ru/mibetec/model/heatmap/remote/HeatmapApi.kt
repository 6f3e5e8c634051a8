/*
 * Declares the two Retrofit GET calls that load the demand map's cells and the price surge map.
 */
package ru.mibetec.model.heatmap.remote

import io.reactivex.Single
import retrofit2.http.GET
import ru.mibetec.model.heatmap.HeatmapHexagon
import ru.mibetec.model.heatmap.HeatmapState

interface HeatmapApi {
    @GET("demand-heatmap")
    fun getDemandHexagons(): Single<List<HeatmapHexagon>>

    @GET("price-surge-heatmap")
    fun getPriceSurge(): Single<HeatmapState>
}
