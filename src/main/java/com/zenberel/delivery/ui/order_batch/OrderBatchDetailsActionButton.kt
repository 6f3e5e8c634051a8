package com.zenberel.delivery.ui.order_batch

/** The action button of an order batch screen: its text, the note under it and its look. */
data class OrderBatchDetailsActionButton(
    val title: CharSequence,
    val description: CharSequence?,
    val style: Style,
) {
    enum class Style { PRIMARY, DANGER }
}
