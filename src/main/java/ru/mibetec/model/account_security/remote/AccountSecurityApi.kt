/*
 * Retrofit GET that yields one Single per call. Gson fills isCheckPending from the
 * is_check_pending field of the reply.
 */
package ru.mibetec.model.account_security.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET

interface AccountSecurityApi {
    @GET("account-security-status")
    fun getStatus(): Single<StatusResponse>

    class StatusResponse(
        @SerializedName("is_check_pending")
        val isCheckPending: Boolean
    )
}
