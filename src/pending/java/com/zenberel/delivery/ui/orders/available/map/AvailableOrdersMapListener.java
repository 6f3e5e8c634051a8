package com.zenberel.delivery.ui.orders.available.map;

/**
 * Receives every AvailableOrdersMapAction the map emits when its state changes.
 */
public interface AvailableOrdersMapListener {
    void onMapStateChanged(AvailableOrdersMapAction state);
}
