package ru.mibetec.model.courier.local.models

/**
 * A layer the courier may show on the available orders map.
 */
enum class MapLayer(val value: String) {
    ORDERS("orders"),
    DEMAND_HEATMAP("demand_heatmap"),
    PRICE_SURGE_HEATMAP("price_surge_heatmap");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): MapLayer? = values().firstOrNull { it.value == value }
    }
}
