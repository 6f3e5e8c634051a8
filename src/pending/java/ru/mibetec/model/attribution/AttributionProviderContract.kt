package ru.mibetec.model.attribution

interface AttributionProviderContract {
    /**
     * The promo code the install came with, if any.
     */
    fun promoCode(): String?
}
