package ru.mibetec.model.attribution

import android.content.SharedPreferences
import ru.mibetec.model.attribution.local.AttributionRecord

/**
 * Keeps the last attribution record's promo code, so registration can fill it in.
 */
class AttributionProvider(private val preferences: SharedPreferences) {

    fun save(record: AttributionRecord) {
        preferences.edit()
            .putString(KEY_SOURCE, record.source.name)
            .putString(KEY_NETWORK, record.network)
            .putString(KEY_CAMPAIGN, record.campaign)
            .putString(KEY_PROMO_CODE, record.creative)
            .apply()
    }

    /**
     * The promo code the install came with, if any.
     */
    fun promoCode(): String? = preferences.getString(KEY_PROMO_CODE, null)?.takeIf { it.isNotBlank() }

    private companion object {
        const val KEY_SOURCE = "attribution_source"
        const val KEY_NETWORK = "attribution_network"
        const val KEY_CAMPAIGN = "attribution_campaign"
        const val KEY_PROMO_CODE = "attribution_promo_code"
    }
}
