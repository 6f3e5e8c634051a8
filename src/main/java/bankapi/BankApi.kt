package bankapi

import bank.BankAccountValidationRequest
import bank.BankAccountValidationResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The bank calls of the courier API. */
interface BankApi {

    /** The banks a courier can choose for payouts. */
    @GET("banks")
    fun queryBanks(): Single<BanksResponse>

    /** The requisites of the bank with this BIC; fails when there is no such bank. */
    @GET("bank-requisites")
    fun getBankRequisites(@Query("bic") bic: String): Call<ResponseBody>

    /** Whether the account number is valid at the bank. */
    @POST("bank-account-validation")
    fun validateBankAccount(@Body request: BankAccountValidationRequest): Call<BankAccountValidationResponse>
}

class BanksResponse(val banks: List<BankDto>)
