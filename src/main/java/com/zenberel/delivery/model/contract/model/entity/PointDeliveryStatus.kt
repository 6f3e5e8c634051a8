package com.zenberel.delivery.model.contract.model.entity

/**
 * What the courier can do at a contract point: pick up, drop off, or drop off once the pickup
 * before it is done.
 */
enum class PointDeliveryStatus {
    PICKUP_AVAILABLE,
    DROPOFF_AVAILABLE,
    DROPOFF_WAITING_PICKUP
}
