package ru.mibetec.model.vehicle

import ru.mibetec.model.vehicle.local.CourierTransportType

/**
 * The transport types the courier may choose from.
 */
interface VehicleProviderContract {
    val transportTypes: List<CourierTransportType>
}
