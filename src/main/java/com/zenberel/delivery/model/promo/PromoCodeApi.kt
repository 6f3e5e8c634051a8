package com.zenberel.delivery.model.promo

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface PromoCodeApi {

    /**
     * Fails with the server's error when the code is not valid.
     */
    @POST("check-promo-code")
    fun checkPromoCode(@Body body: CheckPromoCodeRequest): Completable
}

class CheckPromoCodeRequest(
    @SerializedName("promo_code") val promoCode: String
)
