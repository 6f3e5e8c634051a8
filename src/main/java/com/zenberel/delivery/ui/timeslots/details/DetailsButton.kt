package com.zenberel.delivery.ui.timeslots.details

/** A button under the time slot details: its text and what a tap does, which also sets its look. */
data class DetailsButton(
    val label: CharSequence,
    val action: DetailsAction,
) {
    sealed class DetailsAction {
        object Primary : DetailsAction()
        object Secondary : DetailsAction()
        object Tertiary : DetailsAction()
        object Ghost : DetailsAction()
        object Destructive : DetailsAction()
    }
}
