/*
 * Retrofit interface for withdrawals: it posts a withdrawal, fetches the commission settings, and
 * asks the server to calculate the commission for an amount.
 */
package app.withdraw

import bn.BaseApi

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface WithdrawApi : BaseApi {

    /**
     * A Completable reports only success or failure; no response body is read.
     */
    @POST("withdraw-money")
    fun withdraw(@Body boody: WithdrawMoneyRequest): Completable

    @GET("withdraw-commission-settings")
    fun queryWithdrawSettings(): Single<WithdrawSettingsDto>

    @POST("calculate-withdraw-commission")
    fun calculateWithdrawCommission(@Body body: CalculateCommissionRequest): Single<WithdrawCommissionResponse>
}
