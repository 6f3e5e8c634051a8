package payouthistory

import bn.BaseApi
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import ru.mibetec.model.courier.local.PayoutTransaction

/**
 * The courier's payouts (withdrawals from the wallet), newest first, as the server lists them.
 */
interface PayoutHistoryApi : BaseApi {

    @GET("payout-transactions")
    fun getPayoutTransactions(): Single<PayoutTransactionsResponse>

    class PayoutTransactionsResponse(
        @SerializedName("payout_transactions")
        val payoutTransactions: List<PayoutTransaction>?
    )
}
