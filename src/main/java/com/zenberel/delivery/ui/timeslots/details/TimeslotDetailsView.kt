package com.zenberel.delivery.ui.timeslots.details

import moxy.MvpView
import ru.mibetec.base.model.location.GeoPoint

/**
 * Moxy view of the screen that TimeslotDetailsFragment shows.
 */
interface TimeslotDetailsView : MvpView {

    fun openBookingConfirmationDialog(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence)

    fun openBookingConfirmationRules(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence)

    fun showContractCancelledMessage()

    fun showTimeslotDetails(model: TimeslotDetailsView.Model)

    fun showLoadError()

    fun showMessage(message: CharSequence)

    fun showProgress(visible: Boolean)

    fun moveMapTo(point: GeoPoint)

    fun showCancellationConfirmationDialog(message: CharSequence, id: Long)

    fun showLocation(point: GeoPoint)

    /** What the details screen shows: its rows, its buttons and the note under them. */
    data class Model(
        val items: List<Any>,
        val buttons: List<DetailsButton>,
        val footnote: CharSequence?,
    )
}
