/*
 * Singleton analytics event named hexagons_layer_enabled with no parameter fields; callers share
 * INSTANCE.
 */
package ru.mibetec.model.analytics.events;

public final class HexagonsLayerEnabledEvent extends Event {
    public static final HexagonsLayerEnabledEvent INSTANCE = new HexagonsLayerEnabledEvent();

    private HexagonsLayerEnabledEvent() {
        super("hexagons_layer_enabled", null, null, null, 14, null);
    }
}
