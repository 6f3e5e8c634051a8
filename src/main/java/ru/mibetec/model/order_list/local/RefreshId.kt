package ru.mibetec.model.order_list.local

import java.io.Serializable

/**
 * Marks one load of an order list, so a screen opened from it can tell which load it came from.
 */
data class RefreshId(val value: Long) : Serializable
