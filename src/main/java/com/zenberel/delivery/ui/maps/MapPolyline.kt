package com.zenberel.delivery.ui.maps

import ru.mibetec.map.base.MapEvent

/** A line to draw on the map: its points, its width in pixels and its colour. */
typealias MapPolyline = MapEvent
