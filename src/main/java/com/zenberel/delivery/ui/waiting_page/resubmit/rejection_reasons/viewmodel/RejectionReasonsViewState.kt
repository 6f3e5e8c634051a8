package com.zenberel.delivery.ui.waiting_page.resubmit.rejection_reasons.viewmodel

import androidx.annotation.DrawableRes

/**
 * What the rejection reasons screen shows: why a requisite was rejected, numbered, and the button
 * that attaches a new photo or file (null until the attachment state is known).
 */
data class RejectionReasonsViewState(
    val title: String,
    val subtitle: String,
    val reasons: List<Reason>,
    val button: Button?,
) {
    data class Reason(val number: Int, val text: String)

    sealed class Button {
        /** Nothing attached yet: the button asks for the photo or file. */
        data class Disabled(val title: String) : Button()

        /** An attachment is there: the button sends it. */
        data class Enabled(val title: String, val subtitle: String, @DrawableRes val icon: Int) : Button()
    }
}
