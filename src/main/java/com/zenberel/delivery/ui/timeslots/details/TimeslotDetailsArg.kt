package com.zenberel.delivery.ui.timeslots.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.mibetec.model.shared.MapPoint

/**
 * What the time slot details screen opens with: the slot, the contract it is booked under when it
 * is booked already (with neither, the courier's current contract), and the place the map shows
 * for it when one is known.
 */
@Parcelize
data class TimeslotDetailsArg(
    val timeslotId: Long?,
    val contractId: Long?,
    val point: MapPoint?
) : Parcelable
