package ru.mibetec.model.heatmap

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.mibetec.model.heatmap.remote.HeatmapApi

/**
 * The demand and price surge maps, as last loaded, and whether the courier shows the hexagon
 * layer (kept between runs).
 */
class HeatmapProvider(
    private val api: HeatmapApi,
    private val preferences: SharedPreferences
) {
    private val demand = BehaviorSubject.create<List<HeatmapHexagon>>()
    private val priceSurge = BehaviorSubject.create<HeatmapState>()

    var isVisible: Boolean
        get() = preferences.getBoolean(KEY_VISIBLE, true)
        set(value) = preferences.edit().putBoolean(KEY_VISIBLE, value).apply()

    fun isHexagonsLayerVisible(): Boolean = isVisible

    fun fetchDemandHexagons(): Single<List<HeatmapHexagon>> =
        api.getDemandHexagons()
            .subscribeOn(Schedulers.io())
            .doOnSuccess { demand.onNext(it) }

    fun fetchPriceSurge(): Single<HeatmapState> =
        api.getPriceSurge()
            .subscribeOn(Schedulers.io())
            .doOnSuccess { priceSurge.onNext(it) }

    /**
     * The last loaded map and each later one; with fetch set, a load starts first. A failed load
     * ends the stream with its error.
     */
    fun observeDemandHexagons(fetch: Boolean): Observable<List<HeatmapHexagon>> =
        if (fetch) fetchDemandHexagons().ignoreElement().andThen(demand.hide()) else demand.hide()

    fun observePriceSurge(fetch: Boolean): Observable<HeatmapState> =
        if (fetch) fetchPriceSurge().ignoreElement().andThen(priceSurge.hide()) else priceSurge.hide()

    private companion object {
        const val KEY_VISIBLE = "heatmap_hexagons_visible"
    }
}
