/*
 * Retrofit endpoint that lists the start times open for one-tap booking as DateTime values.
 */
package ru.mibetec.model.singletapbooking.remote

import io.reactivex.Single
import org.joda.time.DateTime
import retrofit2.http.GET

interface SingleTapBookingApi {
    @GET("single-tap-booking-variants")
    fun getAvailableVariants(): Single<List<DateTime>>
}
