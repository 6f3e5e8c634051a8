package com.zenberel.delivery.model.timeslots.local

import java.io.Serializable

/**
 * A label the server puts on time slots, which the slot list can be filtered by, with its colour as
 * "#RRGGBB".
 */
data class Tag(val id: Long, val name: String, val color: String) : Serializable
