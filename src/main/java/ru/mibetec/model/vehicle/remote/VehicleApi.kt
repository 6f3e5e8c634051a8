/*
 * Retrofit declarations of the vehicle endpoints. Each returns an RxJava type, so the request runs
 * only when the result is subscribed to. They cover the catalog of vehicle types, a vehicle's
 * certificate as a raw body, deleting a vehicle and a multipart save.
 */
package ru.mibetec.model.vehicle.remote

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import ru.mibetec.model.vehicle.VehicleProvider

interface VehicleApi {
    @GET("vehicles/types")
    fun getVehicleCatalog(): Single<VehicleProvider.VehicleCatalog>

    /**
     * The certificate comes back as a raw ResponseBody, which the caller reads and then closes.
     */
    @GET("vehicles/{id}/certificate")
    fun getCertificate(@Path("id") vehicleId: String): Single<ResponseBody>

    /**
     * Completes when the request succeeds; no body is read.
     */
    @DELETE("vehicles/{id}")
    fun deleteVehicle(@Path("id") vehicleId: String): Completable

    /**
     * Adds a vehicle, or changes the one with the given "id" field; the certificate photo is
     * optional.
     */
    @Multipart
    @POST("vehicles")
    fun saveVehicle(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part certificate: MultipartBody.Part?
    ): Completable
}
