package com.zenberel.delivery.model.waiting_page.remote

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import waitingpage.WaitingPageContent

interface WaitingPageApi {
    /** What the waiting page of [state] ("waiting" or "resubmit") shows. */
    @GET("waiting-page")
    fun getContent(@Query("state") state: String): Single<WaitingPageContent>
}
