package ru.mibetec.model.vehicle.local

import java.io.Serializable

/**
 * A vehicle the courier describes by hand: its VIN, number and load volume.
 */
data class CustomVehicleModel(
    var vin: String? = null,
    var number: String? = null,
    var volume: Double? = null
) : Serializable
