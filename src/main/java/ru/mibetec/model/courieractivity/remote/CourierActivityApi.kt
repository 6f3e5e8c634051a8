/*
 * Declares the two calls behind location tracking: reading the tracking settings and posting one
 * fix together with whether it was sent from the background.
 */
package ru.mibetec.model.courieractivity.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.mibetec.model.courieractivity.local.CourierActivityConfig
import ru.mibetec.model.courieractivity.local.CourierLocation

interface CourierActivityApi {
    @GET("courier-activity-config")
    fun getConfig(): Single<CourierActivityConfig>

    @POST("courier-location")
    fun submitLocation(@Body body: LocationRequest): Completable

    /**
     * Nests the fix under "location" beside is_background rather than at the top level.
     */
    class LocationRequest(
        @SerializedName("location")
        val location: CourierLocation,
        @SerializedName("is_background")
        val isBackground: Boolean
    )
}
