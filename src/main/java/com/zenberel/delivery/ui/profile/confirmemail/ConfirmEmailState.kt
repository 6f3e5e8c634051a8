/*
 * Holds everything the confirm-email screen shows; isLoading is true while a confirmation-email
 * request is running.
 */
package com.zenberel.delivery.ui.profile.confirmemail

import androidx.annotation.DrawableRes

data class ConfirmEmailState(
    val title: String,
    @DrawableRes val image: Int,
    val subtitle: String,
    val formattedMessage: CharSequence,
    val primaryButtonText: String,
    val secondaryButtonText: String,
    val isLoading: Boolean
)
