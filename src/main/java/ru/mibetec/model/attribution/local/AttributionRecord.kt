package ru.mibetec.model.attribution.local

/**
 * Where the install came from, as the attribution service reported it. creative holds a promo
 * code when the install came through a promo.
 */
data class AttributionRecord(
    val source: AttributionSource,
    val network: String,
    val campaign: String?,
    val userId: Any?,
    val creative: String?
)
