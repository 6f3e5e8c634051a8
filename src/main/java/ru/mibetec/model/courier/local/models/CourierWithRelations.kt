package ru.mibetec.model.courier.local.models

/**
 * The courier together with its contract statistics and device status.
 */
typealias CourierWithRelations = Courier
