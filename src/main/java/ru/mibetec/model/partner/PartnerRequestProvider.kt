/*
 * Fetches the partner requests from the API on the IO scheduler, so callers need not choose a
 * thread for the network call.
 */
package ru.mibetec.model.partner

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.mibetec.model.partner.local.PartnerRequest
import ru.mibetec.model.partner.remote.PartnerRequestApi

/**
 * The partner requests waiting for the courier's answer.
 */
class PartnerRequestProvider(private val api: PartnerRequestApi) {
    /**
     * Nothing is cached, and each subscription asks the API again.
     */
    fun fetchPartnerRequests(): Single<List<PartnerRequest>> =
        api.getPartnerRequests().subscribeOn(Schedulers.io())
}
