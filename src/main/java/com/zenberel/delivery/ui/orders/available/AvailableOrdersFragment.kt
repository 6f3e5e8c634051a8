package com.zenberel.delivery.ui.orders.available

import androidx.fragment.app.Fragment

/** The available orders screen. */
class AvailableOrdersFragment : Fragment() {

    /** The screen's host: it hears whether the orders are now shown on the map. */
    interface Coordinator {
        fun onMapDisplayChanged(isMapShown: Boolean)
    }
}
