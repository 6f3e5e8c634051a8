package com.zenberel.delivery.ui.transactions

import com.google.gson.annotations.SerializedName
import com.zenberel.delivery.model.balance.local.BalanceTransaction
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Serves the balance transactions of an order from the server: [get] gives the order's balance,
 * whose [OrderBalance.load] fetches its transactions afresh on each call.
 */
class BalanceProvider(private val api: Api) {

    fun get(orderId: Long): OrderBalance = OrderBalance(orderId)

    inner class OrderBalance(val orderId: Long) {
        fun load(): Single<List<BalanceTransaction>> =
            api.getTransactions(orderId).map { it.transactions.orEmpty() }
    }

    interface Api {
        @GET("balance-transactions")
        fun getTransactions(@Query("order_id") orderId: Long): Single<TransactionsResponse>
    }

    class TransactionsResponse(
        @SerializedName("transactions")
        val transactions: List<BalanceTransaction>?,
    )
}
