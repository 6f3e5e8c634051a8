package com.zenberel.delivery.ui.orders.available.map;

/**
 * Receives every DisplayMode the map emits when its state changes.
 */
public interface AvailableOrdersMapListener {
    void onMapStateChanged(DisplayMode state);
}
