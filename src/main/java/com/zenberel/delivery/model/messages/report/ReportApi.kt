/*
 * Retrofit endpoint that posts an app report, the courier's comment and the log text, as a JSON
 * body.
 */
package com.zenberel.delivery.model.messages.report

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportApi {

    @POST("send-app-report")
    fun sendReport(@Body body: ReportRequest): Completable
}

class ReportRequest(
    @SerializedName("comment") val comment: String,
    @SerializedName("logs") val logs: String
)
