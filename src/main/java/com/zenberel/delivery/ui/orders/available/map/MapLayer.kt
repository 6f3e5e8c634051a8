/*
 * Gives each map layer a drawable resource id; because the when has no else branch, every MapLayer
 * value needs its own case.
 */
package com.zenberel.delivery.ui.orders.available.map

import app.resources.DrawableRes
import ru.mibetec.model.courier.local.models.MapLayer

val MapLayer.layerTitleRes
    get() = when (this) {
        MapLayer.ORDERS -> DrawableRes.map_layer_orders
        MapLayer.PRICE_SURGE_HEATMAP -> DrawableRes.map_layer_price_surge_heatmap
        MapLayer.DEMAND_HEATMAP -> DrawableRes.map_layer_demand_heatmap
    }
