package com.zenberel.delivery.ui.orders.available

/** How the available orders are shown: as a list or on the map. */
enum class AvailableOrdersDisplayMode { LIST, MAP }
