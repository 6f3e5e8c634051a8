package com.zenberel.utils

import com.zenberel.delivery.R
import ru.mibetec.model.vehicle.local.CourierTransportType

/**
 * The icon shown beside a transport type in the profile. The server sends no icon of its own, so
 * every type shows the profile's transport icon.
 */
val CourierTransportType.transportTypeIconRes: Int
    get() = R.drawable.ic_transport
