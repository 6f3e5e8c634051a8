/*
 * Declares what every tab supplies: whether it is enabled, its fragment, its key and an optional
 * hook called on selection.
 */
package com.zenberel.delivery.ui.orders

import androidx.fragment.app.Fragment

interface OrderDetailsTab {

    fun isTabEnabled(): Boolean
    fun onTabSelected() {
    }

    fun asFragment(): Fragment
    val key: Key

    enum class Key {
        INFORMATION,
        INSTRUCTIONS,
        RATE_CLIENT,
        TRANSACTIONS,
    }
}
