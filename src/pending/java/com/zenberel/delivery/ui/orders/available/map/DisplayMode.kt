package com.zenberel.delivery.ui.orders.available.map

/** What the available orders map shows: the overview, or the route of one order or batch. */
typealias DisplayMode = AvailableOrdersMapAction
