/*
 * Declares the Retrofit calls for the courier's own record. Fetching it, changing the working
 * status and changing the taxi auto-assign setting each reply with a Courier; deleting the account
 * replies with no body.
 */
package ru.mibetec.model.courier.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.mibetec.model.courier.local.models.Courier

/**
 * The courier's own record; Courier replies are read by the CourierAdapters given to the client.
 */
interface CourierApi {
    @GET("courier")
    fun getCourier(): Single<Courier>

    @POST("set-working-status")
    fun setWorkingStatus(@Body body: WorkingStatusRequest): Single<Courier>

    @POST("set-taxi-auto-assign")
    fun setTaxiAutoAssign(@Body body: TaxiAutoAssignRequest): Single<Courier>

    /**
     * Completable: success carries no body, only completion or an error.
     */
    @POST("delete-account")
    fun deleteAccount(@Body body: DeleteAccountRequest): Completable

    /**
     * Latitude and longitude are nullable, so a status change can be sent without a location.
     */
    class WorkingStatusRequest(
        @SerializedName("is_working") val isWorking: Boolean,
        @SerializedName("latitude") val latitude: Double?,
        @SerializedName("longitude") val longitude: Double?
    )

    class TaxiAutoAssignRequest(
        @SerializedName("is_enabled") val isEnabled: Boolean
    )

    class DeleteAccountRequest(
        @SerializedName("code") val code: String
    )
}
