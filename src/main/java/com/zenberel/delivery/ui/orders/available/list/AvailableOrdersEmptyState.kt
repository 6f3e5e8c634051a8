/*
 * Immutable description of what the available-orders list shows when it has no items: an optional
 * header, a required message, spinner and pull-to-refresh flags derived from retrying and
 * showSettingsHint, and an optional button whose type is handed back on click.
 */
package com.zenberel.delivery.ui.orders.available.list

data class AvailableOrdersEmptyState(
    val title: CharSequence? = null,
    val message: CharSequence,
    val retrying: Boolean = false,
    val showSettingsHint: Boolean = false,
    val button: Button? = null
) {
    /** A retrying list shows the spinner. */
    val isLoadingIndicatorVisible: Boolean get() = retrying

    /** A state the courier can fix lets them pull to refresh. */
    val isPullToRefreshEnabled: Boolean get() = showSettingsHint

    data class Button(val title: CharSequence, val type: ButtonType)

    sealed class ButtonType {
        object RetryButtonType : ButtonType()
        object DismissButtonType : ButtonType()
        object RefreshButtonType : ButtonType()
        object OpenSettingsButtonType : ButtonType()
        object OpenFiltersButtonType : ButtonType()
        object CloseButtonType : ButtonType()
        /**
         * The only button type that carries a value; every other type is a singleton object.
         */
        class OpenUrlButtonType(val url: String) : ButtonType()
    }
}
