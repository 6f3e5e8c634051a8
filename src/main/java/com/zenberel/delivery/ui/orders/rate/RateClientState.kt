package com.zenberel.delivery.ui.orders.rate

/**
 * What the client rating screen shows: its title, the rating and comment given, the submit button
 * state and, while the order is still unrated, the note under the comment.
 */
data class RateClientState(
    val title: String,
    val isSubmitButtonEnabled: Boolean,
    val isSubmitProgressVisible: Boolean,
    val ratingValue: Int,
    val commentValue: String,
    val commentSubmitHint: String,
    val commentError: CommentError?,
) {
    data class CommentError(
        val editAvailable: Boolean,
        val errorMessage: String,
    )
}
