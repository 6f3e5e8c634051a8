package com.zenberel.delivery.model.promo

import io.reactivex.Completable

/**
 * Checks a promo code that the courier enters during registration.
 */
class PromoCodeModel(private val api: PromoCodeApi) {

    fun checkPromoCode(promoCode: String): Completable =
        api.checkPromoCode(CheckPromoCodeRequest(promoCode.trim()))
}
