package com.zenberel.delivery.ui.order_popup.view

/**
 * What the order popup shows in place of the order: an icon, a title, an optional text, up to two
 * buttons and an optional note on how the courier's rating changes.
 */
data class OrderPopupDialog(
    val icon: Icon,
    val title: String,
    val text: CharSequence?,
    val backBtn: Button?,
    val nextBtn: Button?,
    val ratingChangeText: CharSequence?,
) {
    enum class Icon { SUCCESS, WARNING }

    class Button(
        val title: String,
        val action: () -> Unit,
    )
}
