/*
 * Retrofit endpoint that returns all the partner requests as one list when subscribed.
 */
package ru.mibetec.model.partner.remote

import io.reactivex.Single
import retrofit2.http.GET
import ru.mibetec.model.partner.local.PartnerRequest

interface PartnerRequestApi {
    @GET("partner-requests")
    fun getPartnerRequests(): Single<List<PartnerRequest>>
}
