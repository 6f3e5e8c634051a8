/*
 * Retrofit calls for time slots: a GET of every slot on offer, and a POST that books slots for one
 * contract, whose JSON body and answer are the two nested classes.
 */
package com.zenberel.delivery.model.timeslots.remote

import com.google.gson.annotations.SerializedName
import com.zenberel.delivery.model.timeslots.local.Timeslot
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TimeslotsApi {
    /**
     * Answers the full list of offered slots, with no paging or filtering on the server side.
     */
    @GET("timeslots")
    fun getTimeslots(): Single<List<Timeslot>>

    /** Books the slots of [request] for the contract; the answer lists the reasons of a refusal. */
    @POST("contracts/{id}/timeslots")
    fun bookTimeslots(@Path("id") contractId: Long, @Body request: BookingRequest): Single<BookingResult>

    /**
     * All fields are strings the caller builds from date-times, a mode name and each similar day's
     * date.
     */
    data class BookingRequest(
        @SerializedName("start_date_time") val startDateTime: String,
        @SerializedName("finish_date_time") val finishDateTime: String,
        @SerializedName("mode") val mode: String,
        @SerializedName("dates") val dates: List<String>
    )

    /**
     * A null or empty errors list means the booking went through.
     */
    data class BookingResult(
        @SerializedName("errors") val errors: List<String>?
    )
}
