/*
 * Retrofit endpoints for contracts. The same "contract" path returns the active contract when
 * called without a query, or a given contract when contract_id is set. Abandoning posts a request
 * body.
 */
package com.zenberel.delivery.model.contract

import contractdto.ContractDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ContractApi {
    @GET("contract")
    fun getActiveContract(): Single<ContractDto>

    @GET("contract")
    fun getContractById(@Query("contract_id") id: Long): Single<ContractDto>

    @POST("abandon-contract")
    fun abandon(@Body body: AbandonContractRequest): Completable
}
